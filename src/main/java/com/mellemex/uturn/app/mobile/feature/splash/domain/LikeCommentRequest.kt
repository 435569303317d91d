package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * reaction defaults to "like", so callers pass only the comment unless they want another reaction.
 */
@Keep
data class LikeCommentRequest(
    @c_2("comment") val comment: LikeCommentTargetRequest,
    @c_2("reaction") val reaction: String = "like"
)
