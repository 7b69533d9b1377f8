/*
 * Serializable code and desc pair, the element type of ErrorHandler's errors list.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class Errors(
    val code: String,
    val desc: String
)
