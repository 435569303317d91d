/*
 * Gson envelope holding the community profile under the nullable "data" key.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommunityProfileResponse(
    @SerializedName("data") val data: CommunityProfileData?,
)
