package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * id is nullable, so callers must not assume a follow result id exists.
 */
@Keep
data class FollowUserData(
    @c_2("id") val id: String?
)
