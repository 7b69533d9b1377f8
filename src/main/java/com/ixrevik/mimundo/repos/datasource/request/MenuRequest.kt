/*
 * Serializable body carrying only an access token and an app id.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class MenuRequest(
    val access_token: String,
    val app_id: String
)
