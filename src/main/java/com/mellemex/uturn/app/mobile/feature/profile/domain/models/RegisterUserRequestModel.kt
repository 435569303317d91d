/*
 * Request body for registerOrLoginUser; Gson writes the SerializedName keys, so renaming a
 * property does not change the JSON.
 */
package com.mellemex.uturn.app.mobile.feature.profile.domain.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RegisterUserRequestModel (
        @SerializedName("phoneNumber") val phoneNumber: String,
        @SerializedName("smsApiKey") val smsApiKey: String,
        @SerializedName("deviceSignature") val deviceSignature: String,
        @SerializedName("deviceName") val deviceName: String,
)
