/*
 * Serializable value whose five snake_case properties serialize under their own names as keys.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class MessagesFansClubRequest(val access_token: String, val app_id: String, val limit: Int, val last_id: Int, val fanclub_id: Int)
