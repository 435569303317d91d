package com.mellemex.uturn.app.mobile.feature.splash.domain

import Qd.c_2
import androidx.annotation.Keep

/**
 * Every field is nullable, so callers must handle any of them being absent.
 */
@Keep
data class CreateTicketData(
    @c_2("id") val id: String?,
    @c_2("status") val status: String?,
    @c_2("subject") val subject: String?,
    @c_2("type") val type: String?
)
