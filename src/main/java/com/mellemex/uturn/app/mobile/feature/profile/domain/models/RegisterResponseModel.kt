package com.mellemex.uturn.app.mobile.feature.profile.domain.models

import Qd.c_2
import androidx.annotation.Keep

/**
 * Same fields as RegisterErorrModel plus type, code and authToken; kept from shrinking.
 */
@Keep
data class RegisterResponseModel(
        @c_2("message") val message: String,
        @c_2("type") val type: String,
        @c_2("uid") val uid: String,
        @c_2("wait_time") val waitTime: Int,
        @c_2("code") val code: String,
        @c_2("auth_token") val authToken: String,
)
