package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.h_2
import json.JsonField

/**
 * Only rom and body are required. contentType defaults to "text" and the other optional fields
 * default to null.
 */
@Keep
data class CreateCommentRequest(
    @JsonField("rom") val rom: Int,
    @JsonField("body") val body: String,
    @JsonField("parent") val parent: String? = null,
    @JsonField("content_type") val contentType: String = "text",
    @JsonField("content_data") val contentData: h_2? = null,
    @JsonField("client_id") val clientId: String? = null,
)
