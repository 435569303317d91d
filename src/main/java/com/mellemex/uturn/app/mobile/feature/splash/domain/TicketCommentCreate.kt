package com.mellemex.uturn.app.mobile.feature.splash.domain

import json.JsonKey
import androidx.annotation.Keep

/**
 * attachments defaults to null, so a comment can be created as text only.
 */
@Keep
data class TicketCommentCreate(
    @JsonKey("body") val body: String,
    @JsonKey("attachments") val attachments: TicketCommentAttachmentsMutation? = null
)
