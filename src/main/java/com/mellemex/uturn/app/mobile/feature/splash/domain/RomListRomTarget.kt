/*
 * Rom reference by non-null id, used inside a relation create entry.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RomListRomTarget(
    @SerializedName("id") val id: String
)
