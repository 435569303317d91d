package com.mellemex.uturn.app.mobile.feature.profile.domain.models

import Qd.c_2
import androidx.annotation.Keep

/**
 * Body for updateUser; unlike registration, it also carries userId and newPhoneNumber.
 */
@Keep
data class UpdateUserRequestModel (
        @c_2("newPhoneNumber") val newPhoneNumber: String,
        @c_2("userId") val userId: String,
        @c_2("deviceSignature") val deviceSignature: String,
        @c_2("deviceName") val deviceName: String,
        @c_2("smsApiKey") val smsApiKey: String,
)
