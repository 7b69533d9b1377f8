/*
 * Serializable request body pairing an access token with an app id, keys named exactly as the
 * properties.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class SongLikeRequest(
    val access_token: String,
    val app_id: String
)
