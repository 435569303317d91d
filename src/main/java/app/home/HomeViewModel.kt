package app.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Game
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Home and My Games state, read from the library DAO, and the app cache the storage overview clears.
 * HomeViewModel_Factory also hands in a PendingOperationsMonitor, SessionTimeMonitor, PicoCartridgeManager and J2meRepository;
 * those join the constructor in its order as the callers that use them compile.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @param:ApplicationContext private val appContext: Context,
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
        val isBusy: Boolean = false,
    )

    private val dao get() = retrogradeDb.getTertiaryDao()

    /** True while [clearCache] runs; read as HomeState.isBusy. */
    private val cacheBusy = MutableStateFlow(false)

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
        }.combine(cacheBusy) { home, busy -> home.copy(isBusy = busy) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeState())

    /** True when the app's cache directory holds no files. */
    fun cacheCleared(): Boolean = appContext.cacheDir.listFiles().isNullOrEmpty()

    /** Empties the cache directory of [context] off the main thread; the state is busy meanwhile. */
    fun clearCache(context: Context) {
        cacheBusy.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            } finally {
                cacheBusy.value = false
            }
        }
    }

    /** Number of games per system in the library. */
    fun count(): Flow<Int> = dao.observeSystemCounts().map { counts -> counts.sumOf { it.count } }

    private companion object {
        const val HOME_LIST_LIMIT = 20
    }
}
