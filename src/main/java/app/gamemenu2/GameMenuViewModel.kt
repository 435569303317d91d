/*
 * Builds the save-state menu for one game. On construction it reads the game and core config from
 * the saved state and loads that game's states on the IO dispatcher. Each state is mapped to a
 * GameMenuStateEntry with a title, label and preview. The whole list is then pushed into UI state
 * through GameMenuReducer. Only the Init intent is handled, and init sends it once.
 */
package app.gamemenu2

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.gamemenu2.GameMenuReducer.implies
import app.model.Game
import app.query2.ResourceIds
import com.mellemex.uturn.lib.saves.StatesManager
import app.core.CoreResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.mellemex.uturn.app.di.IoDispatcher
import javax.inject.Inject
import mvi.MviViewModel
import com.mellemex.uturn.lib.saves.StatesPreviewManager
import statelabels.Labels

@HiltViewModel
class GameMenuViewModel @Inject constructor(
    private val application: Application,
    savedStateHandle: SavedStateHandle,
    private val statesManager: StatesManager,
    private val statesPreviewManager: StatesPreviewManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : MviViewModel<GameMenuStatesUiState, GameMenuIntent, Nothing>(
    initialState = GameMenuStatesUiState()
) {

    companion object {
        private const val EXTRA_GAME = "EXTRA_GAME"
        private const val EXTRA_SYSTEM_CORE_CONFIG = "EXTRA_SYSTEM_CORE_CONFIG"
        private const val EXTRA_DISABLE_MISSING_ENTRIES =
            "game_menu_states.disable_missing_entries"
    }

    /**
     * Construction fails with IllegalArgumentException if either required extra is absent.
     */
    private val game: Game = savedStateHandle[EXTRA_GAME] ?: throw IllegalArgumentException("Missing EXTRA_GAME")
    private val systemCoreConfig: CoreResponse = savedStateHandle[EXTRA_SYSTEM_CORE_CONFIG] ?: throw IllegalArgumentException("Missing EXTRA_SYSTEM_CORE_CONFIG")
    /**
     * An absent flag defaults to false, which leaves every entry enabled.
     */
    private val disableMissingEntries: Boolean = savedStateHandle[EXTRA_DISABLE_MISSING_ENTRIES] ?: false

    init {
        // This runs after the property initializers above, because Kotlin initializes in
        // declaration order, so game and config are already set.
        handleIntent(GameMenuIntent.Init)
    }

    override fun handleIntent(intent: GameMenuIntent) {
        when (intent) {
            GameMenuIntent.Init -> {
                viewModelScope.launch(ioDispatcher) {
                    val entries = statesManager.loadStates(game, systemCoreConfig.coreType)
                    val uiStateEntries = entries.mapIndexed { index, state ->
                        val title = application.applicationContext.getString(ResourceIds.stateTitle, (index + 1).toString())
                        val description = Labels.title(state)
                        val preview = Labels.preview(
                            application.applicationContext,
                            statesPreviewManager,
                            state,
                            game,
                            systemCoreConfig.coreType,
                            index
                        )
                        // enabled is true unless the flag is set and the state is missing. With
                        // the flag false, every entry is enabled; with it true, an unavailable
                        // state gives false.
                        GameMenuStateEntry(
                            title = title,
                            description = description,
                            enabled = state.isAvailable implies disableMissingEntries,
                            preview = preview,
                            exists = state.isAvailable,
                            date = state.lastModified,
                            timestamp = ""
                        )
                    }

                    // The mutation replaces the entries list as a whole rather than appending to
                    // it.
                    reduce { current -> GameMenuReducer.reduce(current, GameMenuMutation.Entries(uiStateEntries)) }
                }
            }
        }
    }
}
