/*
 * Holds a user's id, name, lastname and img for kotlinx.serialization.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class UserMessageResponse(val id: Int, val name: String, val lastname: String, val img: String)
