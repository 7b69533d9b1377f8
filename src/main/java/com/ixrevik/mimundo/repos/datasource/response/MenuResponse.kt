/*
 * Holds one menu entry decoded by kotlinx.serialization, with property names matching the JSON's
 * snake_case keys directly.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when a non-null key is missing; only country_id
 * accepts null.
 */
@Serializable
data class MenuResponse(
    val id: Int,
    val title: String,
    val url: String,
    val app_id: String,
    val icon: String,
    val premium: Int,
    val featured: Int,
    val has_token: Int,
    val is_help: Int,
    val order: Int,
    val country_id: Int?,
    val created_at: String,
    val updated_at: String
)
