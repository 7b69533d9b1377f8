/*
 * Describes one collection record for kotlinx.serialization, so each property name must match a
 * key of the serialized data, snake_case included.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * Only original_img and country_id accept null; a null in any other field fails decoding.
 */
@Serializable
data class CollectionResponse(
        val id: Int,
        val title: String,
        val app_id: String,
        val premium: Int,
        val type: String,
        val created_at: String,
        val updated_at: String,
        val img: String,
        val original_img: String?,
        val artist: String,
        val year: Int,
        val order: Int,
        val country_id: String?,
        val enabled: Int,
)
