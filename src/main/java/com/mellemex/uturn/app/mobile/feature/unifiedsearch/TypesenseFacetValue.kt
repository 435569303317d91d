/*
 * Gson maps one facet value and the number of hits carrying it.
 */
package com.mellemex.uturn.app.mobile.feature.unifiedsearch

import com.google.gson.annotations.SerializedName

data class TypesenseFacetValue(
    @SerializedName("value") val value: String,
    @SerializedName("count") val count: Int
)
