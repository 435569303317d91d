package com.mellemex.uturn.app.mobile.feature.splash.domain

import json.JsonKey
import androidx.annotation.Keep

/**
 * status and type are raw strings; comments may be null, not just empty.
 */
@Keep
data class TicketDetailData(
    @JsonKey("id") val id: String?,
    @JsonKey("status") val status: String?,
    @JsonKey("date_created") val dateCreated: String?,
    @JsonKey("subject") val subject: String?,
    @JsonKey("type") val type: String?,
    @JsonKey("comments") val comments: List<TicketDetailComment>?
)
