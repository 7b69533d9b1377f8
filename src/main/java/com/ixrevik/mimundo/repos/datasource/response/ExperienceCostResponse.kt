/*
 * Holds one experience's cost record for kotlinx.serialization; property names are used unchanged
 * as the serialized keys.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is missing; only cost_reference may be
 * null, and the enable flags are integers, not booleans.
 */
@Serializable
data class ExperienceCostResponse(val id: Int,
                                  val experience_id: Int,
                                  val created_at: String,
                                  val updated_at: String,
                                  val currency: String,
                                  val cost: Int,
                                  val service_cost: Int,
                                  val enable_international: Int,
                                  val enable_local: Int,
                                  val text_local: String,
                                  val btn_local: String,
                                  val btn_international: String,
                                  val link_local: String,
                                  val cost_reference: String?,
                                  val discount: String,
                                  val order: String)
