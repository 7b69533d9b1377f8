/*
 * Worker that reads an int array of ids from its input and takes the token of the stored user. It
 * sends each id to the repository as a favorite and reports success whatever the requests return.
 */
package com.ixrevik.mimundo.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import repo.MusicRepository
import repo.UserRepository
import repo.UserRepositoryImpl

class SendAlbumFavoriteWorkManager(
    context: Context,
    params: WorkerParameters,
    private val userRepository: UserRepository,
    private val musicRepository: MusicRepository): CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {

        val albumIdInLine = inputData.getIntArray("song_for_fav_list_idc")
        // A missing user or a null token throws at userToken!! once the array has at least one id.
        val userToken = (userRepository as UserRepositoryImpl).getUser().first()?.token

        return albumIdInLine?.let{
            albumIdInLine.forEach {
                // stateIn with only a scope suspends until the flow's first value, then keeps
                // collecting in a new IO scope that is not tied to this worker.
                musicRepository.addFavorite(userToken!!, it.toString()).stateIn(CoroutineScope(Dispatchers.IO))
            }
            Result.success()
        } ?: Result.success()

    }
}
