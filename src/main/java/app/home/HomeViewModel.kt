package app.home

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.app.NotificationManagerCompat
import androidx.paging.PagingSource
import app.community.SystemCount
import app.launch2.SessionTimeMonitor
import app.launch2.TimeLockState
import app.model.Game
import com.mellemex.uturn.app.shared.j2me.J2meGame
import com.mellemex.uturn.app.shared.j2me.J2meRepository
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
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
import pico.PicoCartridgeManager

/**
 * Home and My Games state, read from the library DAO, and the app cache the storage overview clears.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @param:ApplicationContext private val appContext: Context,
    private val retrogradeDb: RetrogradeDatabase,
    private val pendingOperationsMonitor: PendingOperationsMonitor,
    private val romReleaseAccessPolicy: SessionTimeMonitor,
    private val picoRepository: PicoCartridgeManager,
    private val j2meRepository: J2meRepository,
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
        /** How many times [clearCache] has finished; the storage overview re-reads [cacheCleared] when it changes. */
        val cacheClears: Int = 0,
        val notificationVisible: Boolean = false,
        val notificationsEnabled: Boolean = false,
    ) {
        /** The home's notification prompt: shown while notifications are off, until it is dismissed. */
        fun isNotificationVisible(): Boolean = notificationVisible

        fun isEnabled(): Boolean = notificationsEnabled

        /** The home's first row: recently played and favourite games, each once. */
        fun games(): List<Game> = (recentGames + favorites).map { it.game }.distinctBy { it.id }

        /** The home's second row: games never played. */
        fun others(): List<Game> = discoveryGames.map { it.game }
    }

    /** My Games lists; gameDetails holds each console's games (recent, favourite, unplayed). */
    data class MyGamesState(
        val recentGames: List<Game> = emptyList(),
        val favorites: List<Game> = emptyList(),
        val libraryGames: List<Game> = emptyList(),
        val gameDetails: Map<String, List<Game>> = emptyMap(),
        val isIndexing: Boolean = false,
    )

    private val dao get() = retrogradeDb.getTertiaryDao()

    /** My Games' and the home's notification prompt: shown while notifications are off, until it is dismissed; read again by [refresh]. */
    private val mutableNotificationPrompt = MutableStateFlow(false)
    private val notificationsOn = MutableStateFlow(false)

    /** True while [clearCache] runs; read as HomeState.isBusy. */
    private val cacheBusy = MutableStateFlow(false)

    /** Counts finished [clearCache] runs, so a clear shows in the state even when the busy flag's brief true is conflated away. */
    private val cacheClears = MutableStateFlow(0)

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
            .combine(cacheClears) { home, clears -> home.copy(cacheClears = clears) }
            .combine(mutableNotificationPrompt) { home, visible -> home.copy(notificationVisible = visible) }
            .combine(notificationsOn) { home, on -> home.copy(notificationsEnabled = on) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeState())

    /** True when the app's cache directory holds no files and no clear is under way (its walk would race the deletion). */
    fun cacheCleared(): Boolean = !cacheBusy.value && appContext.cacheDir.walk().none { it.isFile }

    /** True when the app may read the shared storage folder the library lives in. */
    fun hasStorageAccess(): Boolean = platform.canAccessStorage(appContext)

    /** The home shows its library (or the empty view) once the storage folder can be read, and a notice before. */
    fun isReady(): Boolean = hasStorageAccess()

    /** Opens the system's notification settings of this app. */
    fun enableNotifications(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    /** Empties the cache directory of [context] off the main thread; the state is busy meanwhile. */
    fun clearCache(context: Context) {
        cacheBusy.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            } finally {
                cacheBusy.value = false
                cacheClears.value++
            }
        }
    }

    val myGamesState: Flow<MyGamesState> =
        combine(
            dao.observeRecentlyPlayed(HOME_LIST_LIMIT),
            dao.observeFavorites(HOME_LIST_LIMIT),
            dao.observeNeverPlayed(HOME_LIST_LIMIT),
            pendingOperationsMonitor.observeIndexing(),
        ) { recent, favorites, unplayed, indexing ->
            MyGamesState(recent, favorites, unplayed, (recent + favorites + unplayed).distinctBy { it.id }.groupBy { it.systemId }, indexing)
        }

    /** Installed J2ME games by id, for their covers and icons. */
    val libraryStatus: Flow<Map<String, J2meGame>> =
        j2meRepository.gameFlow.map { installed -> installed.associate { it.gameId to j2meRepository.parseGame(it.payload) } }

    /** Advances whenever the session or trusted time changes, so release locks are evaluated again. */
    val libraryUpdates: Flow<Long> get() = romReleaseAccessPolicy.stateFlow

    val notificationPromptVisible: StateFlow<Boolean> = mutableNotificationPrompt
    private var notificationPromptDismissed = false

    fun systemCounts(): Flow<List<SystemCount>> = dao.observeSystemCounts()

    fun consoleGames(systemId: String): PagingSource<Int, Game> = dao.pagingBySystem(systemId)

    fun favoriteGames(): PagingSource<Int, Game> = dao.pagingFavorites()

    /** Every game of the library (all rows are indexed files on the device), most recently played or indexed first. */
    fun allGames(): PagingSource<Int, Game> = dao.pagingRecent()

    /** Games whose Farsi title holds [query]. */
    fun searchFarsiTitles(query: String): PagingSource<Int, Game> = retrogradeDb.getGameQueries().queryGamesByTitle(query)

    /** Games whose title or English title matches [query] (full-text index or substring). */
    fun searchLatinTitles(query: String): PagingSource<Int, Game> = retrogradeDb.getGameQueries().searchGamesFts(query)

    fun isRomReleaseAccessible(game: Game): TimeLockState = romReleaseAccessPolicy.resolveForGame(game)

    suspend fun syncLibrary() {
        romReleaseAccessPolicy.refreshTrustedTime()
    }

    /** A game card menu's favourite: adds the game to the favourites or takes it out. */
    fun onTrendingGameClick(game: Game) {
        viewModelScope.launch(Dispatchers.IO) { dao.updateGame(game.copy(isFavorite = !game.isFavorite)) }
    }

    /** My Games' delete dialog (DeleteGameDialog): shown while open, for [deleteTarget]. */
    private val mutableDeleteDialogOpen = MutableStateFlow(false)
    val deleteDialogOpen: StateFlow<Boolean> = mutableDeleteDialogOpen
    private val mutableDeleteTarget = MutableStateFlow<Game?>(null)
    val deleteTarget: StateFlow<Game?> = mutableDeleteTarget

    /** Opens the delete dialog for [game] (a game card's menu). */
    fun openDeleteDialog(game: Game) {
        mutableDeleteTarget.value = game
        mutableDeleteDialogOpen.value = true
    }

    /** Closes the delete dialog. */
    fun close() {
        mutableDeleteDialogOpen.value = false
    }

    fun refresh(context: Context) {
        notificationsOn.value = NotificationManagerCompat.from(context).areNotificationsEnabled()
        mutableNotificationPrompt.value =
            !notificationPromptDismissed && !notificationsOn.value
    }

    fun dismissNotificationPrompt() {
        notificationPromptDismissed = true
        mutableNotificationPrompt.value = false
    }

    fun onResume(context: Context) = refresh(context)

    /** Number of games per system in the library. */
    fun count(): Flow<Int> = dao.observeSystemCounts().map { counts -> counts.sumOf { it.count } }

    private companion object {
        const val HOME_LIST_LIMIT = 20
    }
}
