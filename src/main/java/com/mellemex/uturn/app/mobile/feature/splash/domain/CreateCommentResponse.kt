package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import json.JsonField

/**
 * Holds the created comment under the data key. It may be null.
 */
@Keep
data class CreateCommentResponse(
    @JsonField("data") val data: CreateCommentData?,
)
