package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * id is required and is the only field, so only the comment id is carried.
 */
@Keep
data class LikeCommentTargetRequest(
    @c_2("id") val id: String
)
