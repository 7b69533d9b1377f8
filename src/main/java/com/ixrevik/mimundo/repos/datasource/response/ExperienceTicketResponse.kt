/*
 * Models one experience ticket for kotlinx.serialization; snake_case property names such as
 * experience_id are used as the serialized keys.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceTicketResponse(
    val id: Int,
    val experience_id: Int,
    val name: String,
    val path: String,
    val status: Int,
    val email: String,
    val created_at: String,
    val updated_at: String
)
