/*
 * Gson payload for creating a comment, where rom and body must always be given.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * With the defaults, a plain text comment needs only rom and body, and contentData can hold any
 * JSON.
 */
@Keep
data class CreateCommentRequest(
    @SerializedName("rom") val rom: Int,
    @SerializedName("body") val body: String,
    @SerializedName("parent") val parent: String? = null,
    @SerializedName("content_type") val contentType: String = "text",
    @SerializedName("content_data") val contentData: JsonElement? = null,
    @SerializedName("client_id") val clientId: String? = null,
)
