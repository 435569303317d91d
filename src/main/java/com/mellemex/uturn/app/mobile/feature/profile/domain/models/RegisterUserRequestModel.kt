package com.mellemex.uturn.app.mobile.feature.profile.domain.models

import Qd.c_2
import androidx.annotation.Keep

/**
 * Body for registerOrLoginUser; the key strings must match the server's field names.
 */
@Keep
data class RegisterUserRequestModel (
        @c_2("phoneNumber") val phoneNumber: String,
        @c_2("smsApiKey") val smsApiKey: String,
        @c_2("deviceSignature") val deviceSignature: String,
        @c_2("deviceName") val deviceName: String,
)
