/*
 * Holds one message record decoded with kotlinx.serialization, with its author nested as a
 * UserMessageResponse.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present when decoding; only fanclub_id and
 * country_id may be null.
 */
@Serializable
data class MessagesResponse(
    val id: Int,
    val msg: String,
    val img: String,
    val original_img: String,
    val app_id: String,
    val user_id: Int,
    val created_at: String,
    val updated_at: String,
    val fanclub_id: Int?,
    val country_id: String?,
    val reply_to: Int,
    val featured: Int,
    val own_message: Boolean,
    val likes: Int,
    val liked: Int,
    val reply_count: Int,
    val user: UserMessageResponse
)
