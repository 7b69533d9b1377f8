/*
 * Holds one gallery entry decoded with kotlinx.serialization; property names match the snake_case
 * input keys, and a nested list carries its image records.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * No property has a default value; only artist, year and country_id accept null.
 */
@Serializable
data class GalleryImagesResponse(
    val id: Int,
    val title: String,
    val app_id: String,
    val premium: Int,
    val type: String,
    val created_at: String,
    val updated_at: String,
    val img: String,
    val original_img: String,
    val artist: String?,
    val year: String?,
    val order: Int,
    val country_id: String?,
    val enabled: Int,
    val images: List<ImageResponse>
)
