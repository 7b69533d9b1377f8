/*
 * Serializable paging payload whose last_id is a required integer, not a string.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class MessageRequest(
    val access_token: String,
    val app_id: String,
    val limit: Int,
    val last_id: Int
)
