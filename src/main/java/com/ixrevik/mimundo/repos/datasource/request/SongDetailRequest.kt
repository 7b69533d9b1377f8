/*
 * Serializable request body carrying the access token, app id and an integer limit.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class SongDetailRequest(
    val access_token: String,
    val app_id: String,
    val limit: Int
)
