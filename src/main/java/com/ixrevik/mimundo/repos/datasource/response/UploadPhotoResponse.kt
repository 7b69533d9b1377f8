/*
 * Serializable upload reply carrying one required string field, url.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class UploadPhotoResponse(
    val url: String
)
