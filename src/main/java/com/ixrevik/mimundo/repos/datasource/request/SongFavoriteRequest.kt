/*
 * Serializable request body holding only the access token and app id.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class SongFavoriteRequest(
    val access_token: String,
    val app_id: String,
)
