/*
 * Immutable state of the purchase support dialog, with a derived flag that decides whether a
 * request may be sent.
 */
package app.subscription

import app.community.ui.CommunityTicketUiModel
import mvi.UiState

data class PurchaseSupportUiState(
    val sessionUserId: String? = null,
    val isDialogVisible: Boolean = false,
    val message: String = "",
    val activeTicket: CommunityTicketUiModel? = null,
    val isLoading: Boolean = false,
    val hasLoaded: Boolean = false,
    val isSubmitting: Boolean = false,
    val loadErrorMessage: String? = null,
    val submissionErrorMessage: String? = null,
) : UiState {
    /**
     * Submitting needs a visible dialog, a finished lookup with no error and no active ticket,
     * nothing in flight, and non-whitespace text; a message of only spaces blocks it.
     */
    val canSubmit: Boolean
        get() = isDialogVisible &&
            hasLoaded &&
            !isLoading &&
            !isSubmitting &&
            activeTicket == null &&
            loadErrorMessage == null &&
            message.isNotBlank()
}
