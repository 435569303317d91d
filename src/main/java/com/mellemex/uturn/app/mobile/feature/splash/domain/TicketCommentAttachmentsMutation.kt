/*
 * Wraps the list of TicketCommentAttachmentCreate entries that Gson writes under the JSON key
 * create.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TicketCommentAttachmentsMutation(
    @SerializedName("create") val create: List<TicketCommentAttachmentCreate>
)
