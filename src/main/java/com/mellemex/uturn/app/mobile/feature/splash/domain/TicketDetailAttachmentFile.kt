package com.mellemex.uturn.app.mobile.feature.splash.domain

import json.JsonKey
import androidx.annotation.Keep

/**
 * Every field is nullable, so callers must handle a partly filled file.
 */
@Keep
data class TicketDetailAttachmentFile(
    @JsonKey("id") val id: String?,
    @JsonKey("filename_disk") val filenameDisk: String?,
    @JsonKey("filename_download") val filenameDownload: String?
)
