/*
 * Serializable request body carrying access token, app id, and both the current and the new
 * password strings.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class UserChangePasswordRequest(
    val access_token: String,
    val app_id: String,
    val password: String,
    val new_password: String
)
