package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * All fields are non-null, so a request cannot be built without a subject, type and comments.
 */
@Keep
data class CreateTicketRequest(
    @c_2("subject") val subject: String,
    @c_2("type") val type: String,
    @c_2("comments") val comments: TicketCommentsMutation
)
