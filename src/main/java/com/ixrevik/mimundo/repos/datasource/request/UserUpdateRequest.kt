/*
 * Carries a user's name, contact, location and job fields, plus access_token and app_id, as one
 * serializable value.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses each property name as its key, so the snake_case names are the wire
 * names; nullable fields still have no defaults and must be supplied.
 */
@Serializable
data class UserUpdateRequest(
    val access_token: String,
    val app_id: String,
    val name: String,
    val lastname: String,
    val img: String?,
    val email: String,
    val country_id: String?,
    val country_code: String,
    val country_name: String,
    val address_country_code: String?,
    val state_id: Int?,
    val city: String?,
    val address: String?,
    val address_number: String?,
    val floor: String?,
    val zip_code: String?,
    val company: String?,
    val job_title: String?,
    val phone: String?,


)
