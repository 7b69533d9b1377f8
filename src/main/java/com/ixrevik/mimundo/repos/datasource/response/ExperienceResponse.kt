/*
 * Holds one experience record decoded from JSON by kotlinx.serialization. Property names match the
 * payload's snake_case keys, and the nested ticket list and cost decode through their own response
 * types.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * Nullable properties accept JSON null. Every property here lacks a default, so a missing key
 * fails decoding with a SerializationException.
 */
@Serializable
data class ExperienceResponse (
    val id: Int,
    val type: Int,
    val pretty_url: String,
    val name: String,
    val place:String?,
    val city:String?,
    val description: String,
    val video_preview: String?,
    val date: String,
    val real_date: String,
    val max_audience: Int,
    val experience_header_img: String?,
    val created_at: String?,
    val updated_at: String?,
    val online: Int,
    val send_qr: Int,
    val upgrade: Int,
    val tickets: List<ExperienceTicketResponse>,
    val qr_img: String,
    val sold_out: Boolean,
    val cost: ExperienceCostResponse,
    val total_users: Int,
    val has_international_cost: Boolean,
    val sold_tickets: Int,
    val sold_tickets_amount: Int,
    val upgrade_detail: String?
    )
