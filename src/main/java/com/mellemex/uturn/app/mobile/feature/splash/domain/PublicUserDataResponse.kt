/*
 * Gson envelope whose nullable "data" holds one public user profile.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PublicUserDataResponse(
    @SerializedName("data") val data: PublicUserData?
)
