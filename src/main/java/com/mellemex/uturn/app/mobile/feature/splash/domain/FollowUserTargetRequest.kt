/*
 * Names the user to follow by a non-null id string.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class FollowUserTargetRequest(
    @SerializedName("id") val id: String
)
