/*
 * Holds the store screen's state as an immutable UiState, whose defaults describe a first load:
 * loading, no error, empty lists and logged-out access.
 */
package app.selletra

import app.session2.AccountAccess
import mvi.UiState

data class SelleTraStoreUiState(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val error: String? = null,
    val entries: List<SelleTraStoreEntry> = emptyList(),
    val installed: List<InstalledSelleTraEntry> = emptyList(),
    val accountAccess: AccountAccess = AccountAccess.LOGGED_OUT,
) : UiState {
    /**
     * True only when an error is set and there are no entries, so an error that arrives after
     * entries have loaded leaves this false.
     */
    val isErrorWithoutEntries: Boolean
        get() = error != null && entries.isEmpty()
}
