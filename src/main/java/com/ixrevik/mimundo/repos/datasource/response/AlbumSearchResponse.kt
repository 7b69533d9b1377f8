/*
 * Holds one album record decoded from a search result by kotlinx.serialization.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys; only country_id accepts null.
 */
@Serializable
data class AlbumSearchResponse(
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
    val enabled: Int
)
