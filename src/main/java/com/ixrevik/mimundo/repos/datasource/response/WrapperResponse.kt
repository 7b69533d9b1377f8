/*
 * Serializable envelope holding an optional payload and an optional error.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class WrapperResponse<out T> (
    val data: @UnsafeVariance T? = null,
    val error: ErrorHandler? = null
)
