package com.mellemex.uturn.app.mobile.feature.splash.domain

import json.JsonKey
import androidx.annotation.Keep

/**
 * Holds only filename_disk, which may be null.
 */
@Keep
data class TicketDetailAvatar(
    @JsonKey("filename_disk") val filenameDisk: String?
)
