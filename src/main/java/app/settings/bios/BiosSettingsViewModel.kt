/*
 * Runs BIOS detection at most once per view model when the Load intent arrives, then publishes the
 * result as a new UI state.
 */
package app.settings.bios

import androidx.lifecycle.viewModelScope
import app.bios.BiosLocator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import mvi.MviViewModel

@HiltViewModel
class BiosSettingsViewModel @Inject constructor(private val biosManager: BiosLocator) :
    MviViewModel<BiosSettingsUiState, ArcadeNaming, Nothing>(BiosSettingsUiState()) {

    // Set once the BIOS detection has been started, so it runs only once
    var loadStarted: Boolean = false

    override fun handleIntent(intent: ArcadeNaming) {
        when (intent) {
            ArcadeNaming.Load -> {
                // The flag is set before the coroutine launches, so a Load that arrives while
                // detection is still running is also ignored.
                if (loadStarted) return
                loadStarted = true

                // The coroutine is cancelled together with viewModelScope, and the new state
                // replaces the old one whole.
                viewModelScope.launch {
                    setState(
                        BiosSettingsUiState(
                            biosInfo = biosManager.detectInstalledAsync()
                        )
                    )
                }
            }
        }
    }
}
