/*
 * Bundles serializable song and album result lists; neither list may be null.
 */
package com.ixrevik.mimundo.repos.datasource.response

import kotlinx.serialization.Serializable

@Serializable
data class SearchResponse(
    val songs: List<SongResponse>,
    val albums: List<AlbumSearchResponse>,
)
