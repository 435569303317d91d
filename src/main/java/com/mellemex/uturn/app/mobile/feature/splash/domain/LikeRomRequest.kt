/*
 * Gson request body that nests the liked rom's id under a "rom" key.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LikeRomRequest(
    @SerializedName("rom") val rom: LikeRomTargetRequest
)
