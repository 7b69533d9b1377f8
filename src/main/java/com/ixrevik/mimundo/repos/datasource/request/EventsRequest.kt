/*
 * Serializable token and app id, plus a limit and an optional last_id that defaults to null.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class EventsRequest (
    val access_token: String,
    val app_id: String,
    val limit: Int,
    val last_id: Int? = null
)
