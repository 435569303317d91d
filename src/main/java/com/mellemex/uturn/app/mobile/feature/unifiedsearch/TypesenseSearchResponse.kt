package com.mellemex.uturn.app.mobile.feature.unifiedsearch

import com.google.gson.annotations.SerializedName

/**
 * Response shape of a Typesense search.
 */
data class TypesenseSearchResponse(
    @SerializedName("found") val found: Int,
    @SerializedName("page") val page: Int,
    @SerializedName("search_time_ms") val searchTimeMs: Int?,
    @SerializedName("hits") val hits: List<TypesenseHit>?,
    @SerializedName("facet_counts") val facetCounts: List<TypesenseFacetCount>?
)
