/*
 * Worker that passes the stored user's token with the in-app purchase token, type and subscription
 * id to the repository's payment confirmation, then saves the user token again when the status is
 * SUCCESS.
 */
package com.ixrevik.mimundo.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.flow.firstOrNull
import network.Status
import repo.UserRepository
import repo.UserRepositoryImpl

class SendTokenInnAppWorkManager(
    context: Context,
    params: WorkerParameters,
    private val userRepository: UserRepository): CoroutineWorker(context, params){

    override suspend fun doWork(): Result {

        val tokenInApp = inputData.getString("token_in_app")
        val typeInApp = inputData.getString("type_in_app")
        val subscriptionIdInApp = inputData.getString("subscription_id_in_app")
        val dbUser = (userRepository as UserRepositoryImpl).getUser().firstOrNull()


        // Throws if no user is stored or if any of the three input strings is absent.
        dbUser!!.let {
            val response = userRepository.confirmPayment(it.token,tokenInApp!!,typeInApp!!,subscriptionIdInApp!!)

            if(response.status == Status.SUCCESS){
                userRepository.saveToken(it.token)
                return Result.success()
            }

            // Any status other than SUCCESS leaves the saved token as it is and fails the work.
            return Result.failure()

        }
    }
}
