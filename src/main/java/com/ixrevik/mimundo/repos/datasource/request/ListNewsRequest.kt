/*
 * Serializable paging payload whose last_id defaults to the literal text "null".
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class ListNewsRequest(
    val access_token: String,
    val app_id: String,
    val limit: Int,
    val last_id: String? = "null"
)
