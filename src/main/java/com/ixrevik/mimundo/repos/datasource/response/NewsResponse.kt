/*
 * Describes one news item received from a data source, decoded with kotlinx.serialization.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys, so renaming one changes decoding; only country_id
 * may be null.
 */
@Serializable
data class NewsResponse(
    val id: Int,
    val title: String,
    val img: String,
    val desc: String,
    val app_id: String,
    val featured: Int,
    val country_id: String?,
    val created_at: String,
    val updated_at: String,
    val link: String,
)
