/*
 * Serializable request carrying just the access token and the app id.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class DeleteMessageRequest (
    val access_token: String,
    val app_id: String
)
