/*
 * Holds one membership token record for kotlinx.serialization, whose property names, mixing
 * snake_case and camelCase, are the exact keys the serializer reads and writes; nullable fields
 * accept null.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class UserMembershipTokenResponse(
    val id: Int,
    val user_id: Int,
    val app_id: String,
    val giftcard_id: String?,
    val token: String,
    val date: String,
    val os: String,
    val type: String,
    val created_at: String,
    val updated_at: String,
    val password: String?,
    val subscriptionId: String,
    val packageName: String,
    val expire: String?,
)
