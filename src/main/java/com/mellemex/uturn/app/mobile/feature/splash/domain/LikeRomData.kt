/*
 * Gson model holding only a nullable id read from the JSON key id.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LikeRomData(
    @SerializedName("id") val id: String?
)
