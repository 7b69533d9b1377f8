/*
 * Holds one fan club record decoded from JSON, with timestamps and image paths kept as raw
 * strings.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * Property names serve as the JSON keys; only original_img and country_id accept null.
 */
@Serializable
data class FansClubResponse(val id: Int,
                            val title: String,
                            val app_id: String,
                            val owner_id: Int,
                            val created_at: String,
                            val updated_at: String,
                            val img: String,
                            val original_img: String?,
                            val country_id: String?,
                            val status: String)
