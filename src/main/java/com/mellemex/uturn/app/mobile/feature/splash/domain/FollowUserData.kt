/*
 * Gson model of a follow result; id is null when absent.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class FollowUserData(
    @SerializedName("id") val id: String?
)
