/*
 * Blocks a WorkManager background thread until the default Fetch instance reports no active
 * downloads, then succeeds; an interrupted wait ends the work as failed.
 */
package com.dorraria.mimundo.music

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.tonyodev.fetch2.Fetch

import java.util.concurrent.atomic.AtomicBoolean

class FileDownloadWorker(val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val fetch = Fetch.getDefaultInstance()
        // Starts true so at least one wait and query happen; the Fetch callback writes it and the
        // loop reads it.
        val hasActiveDownloads = AtomicBoolean(true)
        // Poll Fetch every 5 seconds while it reports active downloads
        while (hasActiveDownloads.get()){
            try{
                Thread.sleep(5000)
            }catch (e: InterruptedException){
                e.printStackTrace()
                // Restores the interrupt status that the caught exception cleared.
                Thread.currentThread().interrupt()
                return Result.failure()
            }
            // The answer arrives through a callback, so an update can miss this check and cost one
            // more wait.
            fetch.hasActiveDownloads(true) {
                hasActiveDownloads.set(it)
            }
        }
        // Reached once a query has reported no active downloads.
        return Result.success()
    }
}
