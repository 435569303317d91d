/*
 * Gson request body for creating a ticket; subject, type and comments are non-null and always
 * sent.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class CreateTicketRequest(
    @SerializedName("subject") val subject: String,
    @SerializedName("type") val type: String,
    @SerializedName("comments") val comments: TicketCommentsMutation
)
