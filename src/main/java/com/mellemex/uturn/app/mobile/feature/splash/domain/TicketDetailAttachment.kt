/*
 * Links one attachment to its file record, which Gson reads from directus_files_id and may be
 * null.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TicketDetailAttachment(
    @SerializedName("directus_files_id")
    val directusFilesId: TicketDetailAttachmentFile?
)
