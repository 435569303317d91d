package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * data is nullable, so check it before reading the ticket.
 */
@Keep
data class CreateTicketResponse(
    @c_2("data") val data: CreateTicketData?
)
