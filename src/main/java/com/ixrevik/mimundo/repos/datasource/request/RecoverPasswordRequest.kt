/*
 * Serializable value pairing an email string with app_id, keyed by these property names.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class RecoverPasswordRequest(val email: String, val app_id: String)
