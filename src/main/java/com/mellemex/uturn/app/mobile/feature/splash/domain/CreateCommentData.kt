package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import json.JsonField

/**
 * All fields are nullable. Only clientId has a default, which is null.
 */
@Keep
data class CreateCommentData(
    @JsonField("id") val id: String?,
    @JsonField("body") val body: String?,
    @JsonField("status") val status: String?,
    @JsonField("client_id") val clientId: String? = null,
)
