/*
 * Describes one country record for kotlinx.serialization, whose four fields all require non-null
 * values.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class CountryResponse(
        val id: Int,
        val sortname: String,
        val name: String,
        val phonecode: Int,
)
