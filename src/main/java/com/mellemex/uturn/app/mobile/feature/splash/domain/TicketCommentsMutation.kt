package com.mellemex.uturn.app.mobile.feature.splash.domain

import json.JsonKey
import androidx.annotation.Keep
import com.google.gson.h_2

/**
 * update and delete default to empty lists; only create must be supplied.
 */
@Keep
data class TicketCommentsMutation(
    @JsonKey("create") val create: List<TicketCommentCreate>,
    @JsonKey("update") val update: List<h_2> = emptyList(),
    @JsonKey("delete") val delete: List<h_2> = emptyList()
)
