/*
 * Follow request body, which nests the target user under the JSON key user.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class FollowUserRequest(
    @SerializedName("user") val user: FollowUserTargetRequest
)
