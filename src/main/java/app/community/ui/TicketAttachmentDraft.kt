/*
 * One attachment's bytes and upload state, which start as Ready with no preview, fileId or error.
 */
package app.community.ui

import android.net.Uri

data class TicketAttachmentDraft(
    val localId: String,
    val previewUri: Uri? = null,
    val bytes: ByteArray,
    val status: UploadState = UploadState.Ready,
    val fileId: String? = null,
    val error: String? = null
)
