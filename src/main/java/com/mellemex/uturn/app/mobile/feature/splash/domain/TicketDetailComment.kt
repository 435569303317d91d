package com.mellemex.uturn.app.mobile.feature.splash.domain

import json.JsonKey
import androidx.annotation.Keep

/**
 * Every field may be null; dateCreated stays a raw string and is not parsed here.
 */
@Keep
data class TicketDetailComment(
    @JsonKey("id") val id: String?,
    @JsonKey("body") val body: String?,
    @JsonKey("date_created") val dateCreated: String?,
    @JsonKey("user_created") val userCreated: TicketDetailUser?,
    @JsonKey("attachments") val attachments: List<TicketDetailAttachment>?
)
