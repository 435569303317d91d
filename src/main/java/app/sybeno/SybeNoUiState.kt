package app.sybeno

import mvi.UiState

/** Immutable UI state for sharing a game. */
data class SybeNoUiState(
    val gameId: Int? = null,
    val title: String = "",
    val preparing: Boolean = false,
    val totalBytes: Long = 0L,
    val fileCount: Int = 0,
    val discCount: Int = 1,
    val peers: List<SharePeerUi>? = null,
    val transfer: ShareTransferUi? = null,
    val offer: ShareOfferUi? = null,
    val failure: String? = null,
    val declaredDiscCount: Int = discCount,
) : UiState
