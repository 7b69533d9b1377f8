/*
 * Fan club member record for kotlinx.serialization; none of the five fields has a default, so each
 * key must be present.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class FansClubMemberResponse(
    val id: Int,
    val name: String,
    val lastname: String,
    val img: String,
    val status: String
)
