/*
 * Holds one album record with its metadata and a nested list of songs, decoded through
 * kotlinx.serialization.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class AlbumResponse(
    val id: Int,
    val title: String,
    val app_id: String,
    val premium: Int,
    val type: String,
    val created_at: String,
    val updated_at: String,
    val img: String,
    val original_img: String,
    val artist: String,
    val year: Int,
    val order: Int,
    val country_id: String?,
    val enabled: Int,
    val songs: List<SongResponse>
)
