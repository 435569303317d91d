/*
 * Gson maps one facet of a search response: its field name and per-value counts.
 */
package com.mellemex.uturn.app.mobile.feature.unifiedsearch

import com.google.gson.annotations.SerializedName

data class TypesenseFacetCount(
    @SerializedName("field_name") val fieldName: String,
    @SerializedName("counts") val counts: List<TypesenseFacetValue>
)
