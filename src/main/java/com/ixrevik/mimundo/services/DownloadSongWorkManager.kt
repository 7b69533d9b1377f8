package com.ixrevik.mimundo.services

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.delay
import repo.MusicRepository
import repo.MusicRepositoryImpl
import java.io.File

class DownloadSongWorkManager(
    context: Context,
    params: WorkerParameters,
    private val musicRepository: MusicRepository
): CoroutineWorker(context, params){

    //Se descarga la cancion desde el servidor
    //Se actualiza la ubicacion de la misma en la base de datos

    override suspend fun doWork(): Result {

        val downloadManager = applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // A missing song_id reads as 0, giving the file name 0.mp3.
        val songId = inputData.getInt("song_id",0).toString()
        // This must match the download destination below, since the same path is the existence
        // check and the stored localUri.
        val filePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_MUSIC + File.separator + "cantante/$songId.mp3"
        val file = File(filePath)

        if(!file.exists()) { //Si ya existe no la volvemos a descargar
            val request = DownloadManager.Request(Uri.parse(inputData.getString("url")))
                .setTitle("Descargando canción")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC,"cantante/$songId.mp3")

            // enqueue only hands the request to the system, so this worker polls its status until
            // the download finishes.
            val downloadId = downloadManager.enqueue(request)
            var status = DownloadManager.STATUS_PENDING
            while (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                delay(1000)
                status = downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use {
                    if (it != null && it.moveToFirst()) it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    else DownloadManager.STATUS_FAILED
                }
            }
            if (status != DownloadManager.STATUS_SUCCESSFUL || !file.exists()) {
                return Result.failure()
            }
        }

        //Nos aseguramos de que la ubicacion de la cancion queda bien
        val songDao = (musicRepository as MusicRepositoryImpl).getSongDao()
        val song = songDao.findById(songId.toInt())
        // This runs even when the file already existed, so the song is marked downloaded in both
        // cases.
        songDao.insert(song.copy(isDownload = true, localUri = filePath))

        return Result.success()
    }

}
