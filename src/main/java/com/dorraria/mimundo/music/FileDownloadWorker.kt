package com.dorraria.mimundo.music

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.tonyodev.fetch2.Fetch

class FileDownloadWorker(val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val fetch = Fetch.getDefaultInstance()
        var hasActiveDownloads = true
        // Poll Fetch every 5 seconds while it reports active downloads
        while (hasActiveDownloads){
            try{
                Thread.sleep(5000)
            }catch (e: InterruptedException){
                e.printStackTrace()
            }
            // The flag changes only inside this callback, so each loop check sees whatever the
            // last completed query reported.
            fetch.hasActiveDownloads(true) {
                hasActiveDownloads = it
            }
        }
        // Reached once a query has reported no active downloads.
        return Result.success()
    }
}
