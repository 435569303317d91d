/*
 * Groups comment changes for Gson under create, update and delete; update and delete hold raw JSON
 * elements rather than typed entries.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.google.gson.JsonElement

/**
 * update and delete default to empty lists, so a create-only mutation still serializes both keys
 * as empty arrays.
 */
@Keep
data class TicketCommentsMutation(
    @SerializedName("create") val create: List<TicketCommentCreate>,
    @SerializedName("update") val update: List<JsonElement> = emptyList(),
    @SerializedName("delete") val delete: List<JsonElement> = emptyList()
)
