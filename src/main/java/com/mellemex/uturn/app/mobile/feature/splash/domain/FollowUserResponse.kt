/*
 * Wraps FollowUserData under the JSON key data, which is null when absent.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class FollowUserResponse(
    @SerializedName("data") val data: FollowUserData?
)
