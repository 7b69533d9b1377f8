/*
 * Same shape as Error, except that its errors list holds Errors entries instead of ErrorDetail.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class ErrorHandler(
    val message: String,
    val errors: List<Errors>
)
