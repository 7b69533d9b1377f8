/*
 * Serializable request body holding only an access token, serialized under the key access_token.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class UserRequest(
    val access_token: String
)
