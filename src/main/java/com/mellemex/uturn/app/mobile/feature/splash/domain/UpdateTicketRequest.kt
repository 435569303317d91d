/*
 * Body for updating a ticket, sending a required comments mutation under the "comments" key.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateTicketRequest(
    @SerializedName("comments")
    val comments: TicketCommentsMutation,
)
