/*
 * Serializable body for a paged album image list; last_order is nullable.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class AlbumImageListRequest(
    val access_token: String,
    val app_id: String,
    val limit: Int,
    val last_order: Int?,
)
