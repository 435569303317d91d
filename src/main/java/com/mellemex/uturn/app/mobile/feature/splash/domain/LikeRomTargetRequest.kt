/*
 * Inner request object that carries the non-null rom id as "id".
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LikeRomTargetRequest(
    @SerializedName("id") val id: String
)
