/*
 * Serializable value carrying access_token, app_id and an Int limit under those key names.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class NewsContentRequest(val access_token: String, val app_id: String, val limit: Int)
