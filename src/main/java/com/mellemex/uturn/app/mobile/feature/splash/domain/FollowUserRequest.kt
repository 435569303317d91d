package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * The target is wrapped in a user object rather than passed as a bare id.
 */
@Keep
data class FollowUserRequest(
    @c_2("user") val user: FollowUserTargetRequest
)
