package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Game
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Home and My Games state, read from the library DAO. HomeViewModel_Factory also hands in the app
 * context, a PendingOperationsMonitor, SessionTimeMonitor, PicoCartridgeManager and J2meRepository;
 * those join the constructor in its order as the callers that use them compile.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val retrogradeDb: RetrogradeDatabase,
) : ViewModel() {

    data class GameItem(val game: Game)

    data class HomeState(
        val favorites: List<GameItem> = emptyList(),
        val recentGames: List<GameItem> = emptyList(),
        val discoveryGames: List<GameItem> = emptyList(),
        val consoleHomeGames: Map<String, List<GameItem>> = emptyMap(),
        val isConnected: Boolean = false,
        val isLoading: Boolean = true,
        val isEmpty: Boolean = true,
    )

    private val dao get() = retrogradeDb.getTertiaryDao()

    val state: StateFlow<HomeState> =
        combine(
            dao.observeFavorites(HOME_LIST_LIMIT),
            dao.observeRecentlyPlayed(HOME_LIST_LIMIT),
            dao.observeNeverPlayed(HOME_LIST_LIMIT),
        ) { favorites, recent, discovery ->
            HomeStates.buildHomeState(
                favoritesGames = favorites.map(::GameItem),
                recentGames = recent.map(::GameItem),
                discoveryGames = discovery.map(::GameItem),
                consoleHomeGames = (recent + favorites).groupBy({ it.systemId }, ::GameItem),
                isConnected = true,
                isLoading = false,
                hasError = false,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeState())

    /** Number of games per system in the library. */
    fun count(): Flow<Int> = dao.observeSystemCounts().map { counts -> counts.sumOf { it.count } }

    private companion object {
        const val HOME_LIST_LIMIT = 20
    }
}
