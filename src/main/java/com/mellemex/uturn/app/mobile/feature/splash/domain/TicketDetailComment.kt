/*
 * Holds one comment from a ticket's detail: id, body, creation time as a raw string, creator and
 * attachments.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every field is nullable, so callers must treat a null attachments list as different from an
 * empty one.
 */
@Keep
data class TicketDetailComment(
    @SerializedName("id") val id: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("date_created") val dateCreated: String?,
    @SerializedName("user_created") val userCreated: TicketDetailUser?,
    @SerializedName("attachments") val attachments: List<TicketDetailAttachment>?
)
