package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * data is nullable, so check it before reading the like result.
 */
@Keep
data class LikeCommentResponse(
    @c_2("data") val data: LikeCommentData?
)
