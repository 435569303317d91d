package app.subscription

import app.community.ui.CommunityTicketUiModel

sealed interface PurchaseSupportEvent {
    data class SessionChanged(val userId: String?) : PurchaseSupportEvent
    data object DialogOpened : PurchaseSupportEvent
    data object DialogDismissed : PurchaseSupportEvent
    data object LoadStarted : PurchaseSupportEvent
    /** A retry clears the last lookup's result before looking again. */
    data object LookupReset : PurchaseSupportEvent
    /**
     * A null activeTicket means no ticket is open, the only case in which canSubmit can become
     * true.
     */
    data class Loaded(val activeTicket: CommunityTicketUiModel?) : PurchaseSupportEvent
    data class LoadFailed(val message: String) : PurchaseSupportEvent
    data object SubmissionStarted : PurchaseSupportEvent
    data object SubmissionSucceeded : PurchaseSupportEvent
    data class SubmissionFailed(val message: String) : PurchaseSupportEvent
    data class MessageChanged(val value: String) : PurchaseSupportEvent
}

/** The support flow's state changes under the name the reducer uses. */
typealias PurchaseSupportMutation = PurchaseSupportEvent
