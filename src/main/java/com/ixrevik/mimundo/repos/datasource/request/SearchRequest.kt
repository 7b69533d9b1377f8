/*
 * Bundles a search string with access_token and app_id for serialization.
 */
package com.ixrevik.mimundo.repos.datasource.request

import kotlinx.serialization.Serializable

@Serializable
data class SearchRequest(val access_token:String,val app_id:String,val search:String)
