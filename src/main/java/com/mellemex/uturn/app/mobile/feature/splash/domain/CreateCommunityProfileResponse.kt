/*
 * Gson envelope holding the created profile's id data under the nullable "data" key.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateCommunityProfileResponse(
    @SerializedName("data") val data: CreateCommunityProfileData?,
)
