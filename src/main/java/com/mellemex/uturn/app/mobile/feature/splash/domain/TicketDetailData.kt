/*
 * Holds the ticket detail as Gson reads it: id, status, subject, type and creation time as plain
 * strings, plus comments.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * No field has a default, so any key missing from the JSON stays null, and comments may be null
 * rather than empty.
 */
@Keep
data class TicketDetailData(
    @SerializedName("id") val id: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("date_created") val dateCreated: String?,
    @SerializedName("subject") val subject: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("comments") val comments: List<TicketDetailComment>?
)
