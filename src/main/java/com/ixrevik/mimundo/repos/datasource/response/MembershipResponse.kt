/*
 * Holds one membership record for kotlinx.serialization, whose property names serve directly as
 * the snake_case keys.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * With no defaults, a missing key or null fails decoding; only country accepts null.
 */
@Serializable
data class MembershipResponse(
    val id: Int,
    val email: String,
    val name: String,
    val pay_origin: String,
    val frequency: String,
    val expire: String,
    val country: String?,
    val updated_at: String,
    val created_at: String,
    val cancel: String,
    val change_suscription: String
)
