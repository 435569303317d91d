package app.music

import mvi.UiState

/**
 * State of the remix download UI; starts idle with no dialog shown.
 */
data class MusicRemixDownloadState(
    val step: RemixStep = RemixStep.Idle,
    val statusDialogVisible: Boolean = false,
    val busyNoticeRes: Int? = null,
    /** Name of the document waiting to be created, if any. */
    val pendingDocumentName: String? = null,
) : UiState

typealias RemixDownloadState = MusicRemixDownloadState
