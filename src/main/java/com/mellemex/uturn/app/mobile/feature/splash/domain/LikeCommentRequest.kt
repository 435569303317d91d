/*
 * Comment reaction request body; reaction is the string like unless the caller passes another
 * value.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LikeCommentRequest(
    @SerializedName("comment") val comment: LikeCommentTargetRequest,
    @SerializedName("reaction") val reaction: String = "like"
)
