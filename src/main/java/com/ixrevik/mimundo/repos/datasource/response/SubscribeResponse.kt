/*
 * Serializable subscription record linking user_id to fanclub_id; status and timestamps stay plain
 * strings.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeResponse(
    val id: Int,
    val user_id: Int,
    val fanclub_id: Int,
    val status: String,
    val created_at: String,
    val updated_at: String,
)
