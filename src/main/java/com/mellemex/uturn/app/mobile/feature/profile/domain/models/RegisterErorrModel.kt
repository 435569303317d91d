package com.mellemex.uturn.app.mobile.feature.profile.domain.models

import Qd.c_2
import androidx.annotation.Keep

/**
 * Kept so shrinking does not rename the fields bound to these keys.
 */
@Keep
data class RegisterErorrModel (
        @c_2("message") val message: String,
        @c_2("uid") val uid: String,
        @c_2("wait_time") val waitTime: Int,
)
