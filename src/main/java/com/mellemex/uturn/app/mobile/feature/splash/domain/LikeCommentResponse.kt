/*
 * Wraps LikeCommentData under the JSON key data, which is null when absent.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LikeCommentResponse(
    @SerializedName("data") val data: LikeCommentData?
)
