/*
 * Serializable album image request carrying only an access token and app id.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class AlbumImageRequest(
    val access_token: String,
    val app_id: String
)
