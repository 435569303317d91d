/*
 * Describes one new comment for Gson: a required body text and an optional attachments mutation.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * When attachments stays null, Gson omits the key by default, so the comment is sent without
 * attachments.
 */
@Keep
data class TicketCommentCreate(
    @SerializedName("body") val body: String,
    @SerializedName("attachments") val attachments: TicketCommentAttachmentsMutation? = null
)
