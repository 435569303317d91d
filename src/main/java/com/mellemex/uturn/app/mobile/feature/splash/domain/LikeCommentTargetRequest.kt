/*
 * Names the comment to react to by a non-null id string.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LikeCommentTargetRequest(
    @SerializedName("id") val id: String
)
