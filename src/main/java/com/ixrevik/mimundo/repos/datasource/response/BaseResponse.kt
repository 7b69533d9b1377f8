/*
 * Pairs a nullable entity of type T with a nullable error.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse<T>(
    val entity: T?,
    val error: Error?
)
