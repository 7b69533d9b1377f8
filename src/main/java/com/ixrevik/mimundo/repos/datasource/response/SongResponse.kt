/*
 * Holds one song record decoded from JSON by kotlinx.serialization, with each property name used
 * as its JSON key and an optional nested collection.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so with the default Json settings, decoding fails when any key
 * is absent, even for nullable properties.
 */
@Serializable
data class SongResponse(
    val id: Int,
    val title: String,
    val type: String,
    val url: String,
    val original_url: String?,
    val duration: String,
    val app_id: String,
    val premium: Int,
    val created_at: String,
    val updated_at: String,
    val thumbnail: String?,
    val original_thumbnail: String?,
    val collection_id: Int,
    val artist: String,
    val order: Int,
    val played_times: Int,
    val start_preview: String,
    val end_preview: String,
    val external_link: String?,
    val skip_seconds: String?,
    val country_id: String?,
    val liked: Int,
    val collection: CollectionResponse?
)
