/*
 * Serializable request body sending an access token along with subscription purchase details.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

/**
 * Defaults for os and password are left out of the output unless the serializer encodes defaults.
 */
@Serializable
data class UserMembershipTokenRequest(
    val access_token: String,
    val token: String,
    val os: String = "android",
    val type: String,
    val subscriptionId: String,
    val packageName: String,
    val password: String? = null
)
