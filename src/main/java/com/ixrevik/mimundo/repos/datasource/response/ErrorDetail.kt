/*
 * Serializable code and desc pair, the element type of Error's errors list.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class ErrorDetail(
    val code: String,
    val desc: String
)
