/*
 * Request body for updateUser, carrying the new phone number and user id along with the device and
 * SMS key fields also sent at registration.
 */
package com.mellemex.uturn.app.mobile.feature.profile.domain.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class UpdateUserRequestModel (
        @SerializedName("newPhoneNumber") val newPhoneNumber: String,
        @SerializedName("userId") val userId: String,
        @SerializedName("deviceSignature") val deviceSignature: String,
        @SerializedName("deviceName") val deviceName: String,
        @SerializedName("smsApiKey") val smsApiKey: String,
)
