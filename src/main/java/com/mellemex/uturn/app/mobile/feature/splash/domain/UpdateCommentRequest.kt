/*
 * Body for editing a comment: only body is required, since contentType defaults to "text" and
 * contentData defaults to null for plain edits.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateCommentRequest(
    @SerializedName("body")
    val body: String,
    @SerializedName("content_type")
    val contentType: String = "text",
    @SerializedName("content_data")
    val contentData: JsonElement? = null,
)
