/*
 * Serializable request body for sending a message; fanclub_id defaults to null and reply_to to
 * zero.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class SendMessageRequest(
    val access_token: String,
    val app_id: String,
    val msg: String,
    val img: String,
    val fanclub_id: Int? = null,
    val reply_to: Int = 0,
)
