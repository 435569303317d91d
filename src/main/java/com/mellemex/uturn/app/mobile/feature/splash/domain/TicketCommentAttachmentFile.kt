package com.mellemex.uturn.app.mobile.feature.splash.domain

import json.JsonKey
import androidx.annotation.Keep

/**
 * Holds only the file id, written under the JSON key "id".
 */
@Keep
data class TicketCommentAttachmentFile(
    @JsonKey("id") val id: String
)
