/*
 * Holds the account record decoded from a registration reply with kotlinx.serialization, where
 * each property name must match its snake_case JSON key exactly.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present or decoding fails; the non-null ones,
 * such as access_token, confirmed_email, premium and device_token, also fail on a JSON null.
 */
@Serializable
data class RegisterResponse (
    val id: Int,
    val name: String,
    val app_id: String,
    val lastname: String,
    val img: String?,
    val original_img: String?,
    val facebook_id: String?,
    val email: String,
    val username: String?,
    val temporal_password: String?,
    val access_token: String,
    val created_at: String?,
    val updated_at: String?,
    val country_id: String?,
    val country_code: String?,
    val country_name: String?,
    val token_password_recovery: String?,
    val confirmed_email: Int,
    val address_country_code: String?,
    val state_id: String?,
    val city: String?,
    val address: String?,
    val address_number: String?,
    val floor: String?,
    val zip_code: String?,
    val created_by: String?,
    val company: String?,
    val job_title: String?,
    val phone: String?,
    val ott_id: String?,
    val premium: Int,
    val subscription_type: String,
    val device_token: String
)
