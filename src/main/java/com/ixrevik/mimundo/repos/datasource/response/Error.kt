/*
 * Serializable error body pairing a message with ErrorDetail entries; both fields have no
 * defaults, so both are required when decoding.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class Error(
    val message: String,
    val errors: List<ErrorDetail>
)
