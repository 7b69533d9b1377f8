/*
 * Holds one event record decoded by kotlinx.serialization, with property names matching the
 * snake_case keys directly.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * Only subtitle, deleted_at and country_id accept null, and no property has a default, so a
 * missing key fails decoding; lat and lng stay strings.
 */
@Serializable
data class EventResponse(
    val id: Int,
    val title: String,
    val subtitle: String?,
    val lat: String,
    val lng: String,
    val tickets: Int,
    val created_at: String,
    val updated_at: String,
    val address: String,
    val app_id: String,
    val date: String,
    val subscription_start: String,
    val subscription_end: String,
    val timezone: Int,
    val description: String,
    val link_title: String,
    val link: String,
    val deleted_at: String?,
    val country_id: String?,
    val tickets_left: Int,
    val winners: List<String>,
    val subscriptions_available: List<String>
)
