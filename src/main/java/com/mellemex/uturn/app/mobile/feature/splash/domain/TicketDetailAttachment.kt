package com.mellemex.uturn.app.mobile.feature.splash.domain

import json.JsonKey
import androidx.annotation.Keep

/**
 * The nested file object is nullable; check it before reading its id.
 */
@Keep
data class TicketDetailAttachment(
    @JsonKey("directus_files_id")
    val directusFilesId: TicketDetailAttachmentFile?
)
