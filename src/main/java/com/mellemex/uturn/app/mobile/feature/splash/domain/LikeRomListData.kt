/*
 * Result model for liking a rom list; it holds only a nullable id.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LikeRomListData(
    @SerializedName("id") val id: String?
)
