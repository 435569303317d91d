/*
 * Holds a single file id that Gson maps to the JSON key id.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TicketCommentAttachmentFile(
    @SerializedName("id") val id: String
)
