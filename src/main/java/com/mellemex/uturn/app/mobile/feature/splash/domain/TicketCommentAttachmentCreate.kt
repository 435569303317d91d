/*
 * Gson body that links a file to a ticket comment. commentsId defaults to "+" unless a caller
 * supplies one.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TicketCommentAttachmentCreate(
    @SerializedName("comments_id") val commentsId: String = "+",
    @SerializedName("directus_files_id") val directusFilesId: TicketCommentAttachmentFile
)
