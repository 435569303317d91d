/*
 * Maps the current support-dialog state and one event to the next state, without side effects. A
 * session change to a new user, dismissing the dialog and a successful submission all rebuild the
 * state from constructor defaults, keeping only the session user id. Opening the dialog does the
 * same but also marks it visible. The other events copy the current state and change only the
 * lookup or submission fields.
 */
package app.subscription

import app.subscription.PurchaseSupportEvent as PurchaseSupportMutation

internal fun reduce(
    current: PurchaseSupportUiState,
    mutation: PurchaseSupportMutation
): PurchaseSupportUiState {
    return when (mutation) {
        is PurchaseSupportMutation.SessionChanged -> {
            // Comparing against the same user returns the very same instance, so the message and
            // lookup survive; a different user wipes every other field back to its default.
            if (current.sessionUserId == mutation.userId) {
                current
            } else {
                PurchaseSupportUiState(sessionUserId = mutation.userId)
            }
        }

        PurchaseSupportMutation.DialogOpened -> {
            val sessionUserId = current.sessionUserId
            // Opening rebuilds rather than copies, so a leftover message, ticket or error from an
            // earlier opening never shows up again.
            PurchaseSupportUiState(
                sessionUserId = sessionUserId,
                isDialogVisible = true
            )
        }

        PurchaseSupportMutation.DialogDismissed -> {
            PurchaseSupportUiState(sessionUserId = current.sessionUserId)
        }

        is PurchaseSupportMutation.MessageChanged -> {
            // Typing clears only a submission error; lookup results and errors stay as they were.
            current.copy(
                message = mutation.value,
                submissionErrorMessage = null
            )
        }

        PurchaseSupportMutation.LookupReset -> {
            // A retry drops the last result and error so the next lookup starts clean.
            current.copy(isLoading = false, hasLoaded = false, loadErrorMessage = null, activeTicket = null)
        }

        PurchaseSupportMutation.LoadStarted -> {
            // Clearing the previous ticket here means a slow lookup never shows the last user's
            // ticket while loading.
            current.copy(
                isLoading = true,
                hasLoaded = false,
                loadErrorMessage = null,
                submissionErrorMessage = null,
                activeTicket = null
            )
        }

        is PurchaseSupportMutation.Loaded -> {
            // Both Loaded and LoadFailed set hasLoaded to true, so the UI can tell a finished
            // lookup that found no ticket from one that never ran.
            current.copy(
                isLoading = false,
                hasLoaded = true,
                loadErrorMessage = null,
                activeTicket = mutation.activeTicket
            )
        }

        is PurchaseSupportMutation.LoadFailed -> {
            current.copy(
                isLoading = false,
                hasLoaded = true,
                loadErrorMessage = mutation.message,
                activeTicket = null
            )
        }

        PurchaseSupportMutation.SubmissionStarted -> {
            // Only the submission flag changes; isLoading and the loaded ticket are left
            // untouched.
            current.copy(
                isSubmitting = true,
                submissionErrorMessage = null
            )
        }

        PurchaseSupportMutation.SubmissionSucceeded -> {
            // This yields the same state DialogDismissed builds, so the message is emptied once it
            // has been sent.
            PurchaseSupportUiState(sessionUserId = current.sessionUserId)
        }

        is PurchaseSupportMutation.SubmissionFailed -> {
            // The typed message is kept on failure, so the user can resubmit it without typing
            // again.
            current.copy(
                isSubmitting = false,
                submissionErrorMessage = mutation.message
            )
        }
    }
}
