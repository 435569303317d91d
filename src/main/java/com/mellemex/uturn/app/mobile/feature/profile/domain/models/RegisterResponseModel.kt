/*
 * Gson mapping for the bodies of registerOrLoginUser and updateUser; wait_time and auth_token map
 * to camelCase, and Gson can leave absent keys null despite the non-null types.
 */
package com.mellemex.uturn.app.mobile.feature.profile.domain.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RegisterResponseModel(
        @SerializedName("message") val message: String,
        @SerializedName("type") val type: String,
        @SerializedName("uid") val uid: String,
        @SerializedName("wait_time") val waitTime: Int,
        @SerializedName("code") val code: String,
        @SerializedName("auth_token") val authToken: String,
)
