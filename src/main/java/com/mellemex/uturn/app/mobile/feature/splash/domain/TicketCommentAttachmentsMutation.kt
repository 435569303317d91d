package com.mellemex.uturn.app.mobile.feature.splash.domain

import json.JsonKey
import androidx.annotation.Keep

/**
 * Attachments can only be added here; there is no update or delete list.
 */
@Keep
data class TicketCommentAttachmentsMutation(
    @JsonKey("create") val create: List<TicketCommentAttachmentCreate>
)
