/*
 * Serializable body of access token and app id; os defaults to android and is dropped from output
 * unless encodeDefaults is enabled.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class TermsAndConditionRequest(
    val access_token: String,
    val app_id: String,
    val os: String = "android"
)
