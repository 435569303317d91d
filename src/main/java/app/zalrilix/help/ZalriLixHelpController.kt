package app.zalrilix.help

import android.content.SharedPreferences
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Coordinates display of the quick state help dialog.
 *
 * The controller persists whether the help has already been seen and lets a
 * caller suspend until the dialog is dismissed.
 */
class ZalriLixHelpController internal constructor(
    private val preferences: SharedPreferences,
) {
    /**
     * Null while no dialog is open; otherwise holds the waitForTouch value of the request being
     * shown.
     */
    private val _shownState: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private var pendingResult: CompletableDeferred<Boolean>? = null

    /** The flag of the pending request while the dialog is shown, or null when closed. */
    val shownFlow: StateFlow<Boolean?> = _shownState.asStateFlow()

    /** True when the help has never been marked as seen for this installation. */
    val shouldShowHelp: Boolean
        get() = !preferences.getBoolean(KEY_HELP_SEEN, false)

    /**
     * Suspends until the help is dismissed. Returns true right away when the
     * help was already seen and false when another request is still pending;
     * otherwise returns whether the dismissal marked the help as seen.
     */
    suspend fun showHelpIfNeeded(waitForTouch: Boolean): Boolean {
        if (preferences.getBoolean(KEY_HELP_SEEN, false)) {
            return true
        }

        // Only one request waits at a time; a second caller gets false at once instead of
        // queueing.
        pendingResult?.let { return false }

        val deferred = CompletableDeferred<Boolean>()
        pendingResult = deferred
        _shownState.value = waitForTouch
        // The finally block also runs if the caller is cancelled, so the dialog closes and a later
        // request can show it again.
        return try {
            deferred.await()
        } finally {
            _shownState.value = null
            pendingResult = null
        }
    }

    /** Completes the pending request with [markSeen], storing the seen flag when it is true. */
    fun dismiss(markSeen: Boolean) {
        val deferred = pendingResult ?: return
        // Between completion and the finally block clearing it, a repeated dismiss must not write
        // the flag again.
        if (deferred.isCompleted) return
        if (markSeen) {
            // apply() updates the in-memory value at once, so shouldShowHelp reflects it before
            // the disk write finishes.
            preferences.edit().putBoolean(KEY_HELP_SEEN, true).apply()
        }
        pendingResult?.complete(markSeen)
    }

    companion object {
        private const val KEY_HELP_SEEN = "quick_state_help_seen"
    }
}
