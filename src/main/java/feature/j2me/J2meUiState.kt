/*
 * Holds the immutable state of the J2ME games screen: the list, search, selection, install and
 * download status, and loading and launch flags.
 */
package feature.j2me

import com.mellemex.uturn.app.shared.j2me.J2meGame
import mvi.UiState

/**
 * downloads is keyed by game id; in the CANCEL mode buildStatus reads the entry for the selected
 * game.
 */
data class J2meUiState(
    val games: List<J2meGame> = emptyList(),
    val search: String = "",
    val searchOpen: Boolean = false,
    val selected: J2meGame? = null,
    val installedIds: Set<String> = emptySet(),
    val downloads: Map<String, J2meDownloadUi> = emptyMap(),
    val launching: Boolean = false,
    val loading: Boolean = true,
    val more: Boolean = false,
    val error: Boolean = false,
    val cached: Boolean = false,
    val storageGranted: Boolean = false
) : UiState
