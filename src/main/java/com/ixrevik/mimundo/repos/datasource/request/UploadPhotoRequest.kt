/*
 * Serializable request body pairing an image string with an access token, without any app id.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class UploadPhotoRequest(
    val img: String,
    val access_token: String
)
