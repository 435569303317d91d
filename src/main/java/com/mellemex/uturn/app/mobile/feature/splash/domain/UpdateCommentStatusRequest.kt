/*
 * Body for changing a comment's status; built with no argument, it sends status "deleted".
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateCommentStatusRequest(
    @SerializedName("status")
    val status: String = "deleted",
)
