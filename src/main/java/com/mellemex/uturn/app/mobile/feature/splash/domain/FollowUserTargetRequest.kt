package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * id is non-null, but an empty string is still accepted.
 */
@Keep
data class FollowUserTargetRequest(
    @c_2("id") val id: String
)
