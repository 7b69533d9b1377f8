/*
 * Serializable request adding integer limit and last_id fields to the access token and app id.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class ListAlbumsRequest(
    val access_token: String,
    val app_id: String,
    val limit: Int,
    val last_id : Int
)
