/*
 * Serializable value holding only access_token and app_id, serialized under those exact names.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class NewsDetailRequest(val access_token: String, val app_id: String)
