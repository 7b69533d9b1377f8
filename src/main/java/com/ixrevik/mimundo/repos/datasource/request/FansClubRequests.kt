/*
 * Serializable request holding an access token, app id and status string.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class FansClubRequests(
    val access_token: String,
    val app_id: String,
    val status: String
)
