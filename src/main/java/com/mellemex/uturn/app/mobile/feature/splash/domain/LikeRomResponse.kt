/*
 * Gson response envelope whose nullable "data" holds the like result.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LikeRomResponse(
    @SerializedName("data") val data: LikeRomData?
)
