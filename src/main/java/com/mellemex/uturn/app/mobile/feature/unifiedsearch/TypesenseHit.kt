/*
 * Gson maps one search hit, keeping only its nested document object.
 */
package com.mellemex.uturn.app.mobile.feature.unifiedsearch

import com.google.gson.annotations.SerializedName

data class TypesenseHit(
    @SerializedName("document") val document: TypesenseRomDoc
)
