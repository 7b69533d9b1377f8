/*
 * Describes a posted message's fields for kotlinx.serialization, which matches each property to a
 * key of the same snake_case name; only fanclub_id and country_id accept null.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class PostMessageResponse(
    val app_id: String,
    val user_id: Int,
    val reply_to: Int,
    val msg: String,
    val original_img: String,
    val img: String,
    val fanclub_id: Int?,
    val country_id: Int?,
    val updated_at: String,
    val created_at: String,
    val id: Int,
    val likes: Int,
    val liked: Int,
    val reply_count: Int
)
