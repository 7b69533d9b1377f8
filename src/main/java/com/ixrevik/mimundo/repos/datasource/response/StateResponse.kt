/*
 * Serializable state record linking state_name to a country through country_id.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class StateResponse(
    val id: Int,
    val state_name: String,
    val country_id: Int
)
