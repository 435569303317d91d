package com.mellemex.uturn.app.mobile.feature.roms

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import app.launch.ApolloErrorMapper
import app.launch2.LastDiscStore
import app.launch2.SessionTimeMonitor
import app.lan.MaxPlayersStore
import app.push.RecorderFactory
import app.search.TypesenseApiClient
import app.session2.SessionManager
import app.troubleshooting.RomDetailRepository
import app.troubleshooting.RomLikeSyncer
import app.troubleshooting.RomsDetailUiState
import app.query2.RomByIdQuery
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.exception.ApolloException
import troubleshooting.FilesystemObserver
import app.launch2.ReleaseMetadata
import app.launch2.TimeLockState
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import model.RefreshEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.query2.GetRomsQuery
import app.troubleshooting.RomListPagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.Game
import platform.canAccessStorage

/**
 * The ROM list and ROM detail screens' view model; its dependencies are those its factory
 * (RomsViewModel_Factory) hands it.
 */
@HiltViewModel
class RomViewModel @Inject internal constructor(
    private val apolloClient: ApolloClient,
    private val workManager: WorkManager,
    private val context: Application,
    private val retrogradeDb: RetrogradeDatabase,
    private val apolloErrorHandler: ApolloErrorMapper,
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    private val romDetailRepository: RomDetailRepository,
    private val romLikeSyncCoordinator: RomLikeSyncer,
    private val maintenanceCoordinator: LibraryScanCoordinator,
    private val lastInsertedDiscStore: LastDiscStore,
    private val lanGameEligibility: MaxPlayersStore,
    private val romReleaseAccessPolicy: SessionTimeMonitor,
    private val performanceTracer: RecorderFactory,
    private val typesenseSearchClient: TypesenseApiClient,
    private val savedStateHandle: SavedStateHandle,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    // ---- ROM list ----

    /** The platform whose ROMs the list shows (MainRoute.ROMS's platformId argument). */
    private val platformId: String? = savedStateHandle.get<String>("platformId")

    /** The genre the list is narrowed to (MainRoute.ROMS's genre argument, set by MainRoute.genre), or null. */
    private val genre: String? = savedStateHandle.get<String>("genre")

    /** The platform's published ROMs (of [genre] when set), newest first, paged from the catalogue. */
    val romsPagingFlow: Flow<PagingData<GetRomsQuery.Rom>> = Pager(PagingConfig(pageSize = ROM_PAGE_SIZE)) {
        RomListPagingSource(apolloClient, platformId?.let(::listOf), listOf("-date_created"), "", setOfNotNull(genre), false, performanceTracer)
    }.flow.cachedIn(viewModelScope)

    /** A list's scroll position: first visible item and its offset. */
    data class ScrollPosition(val index: Int, val offset: Int)

    private val scrollPositions = mutableMapOf<String, ScrollPosition>()

    fun scrollStateKey(): String = "roms/" + platformId.orEmpty()

    fun scrollPosition(key: String): ScrollPosition = scrollPositions[key] ?: ScrollPosition(0, 0)

    fun saveScrollPosition(key: String, position: ScrollPosition) {
        scrollPositions[key] = position
    }

    private var installedRomKeys: Set<String> = emptySet()
    private val mutableLibraryRevision = MutableStateFlow(0L)

    /** Grows each time the installed ROMs are re-read. */
    val libraryRevision: StateFlow<Long> = mutableLibraryRevision.asStateFlow()

    /** Whether the library holds the ROM with this key. */
    fun isInstalled(romKey: String?): Boolean = romKey != null && romKey in installedRomKeys

    /** Re-reads the ROM keys of the library's games. */
    fun refreshInstalledRoms() {
        viewModelScope.launch(ioDispatcher) {
            installedRomKeys = retrogradeDb.getTertiaryDao().getAllGames().mapNotNull { it.romKey }.toSet()
            mutableLibraryRevision.value += 1
        }
    }

    /** The library's game of the ROM with this key (PlayGameButton's lookup), or null. */
    suspend fun findRom(romKey: String?): Game? =
        romKey?.let { withContext(ioDispatcher) { retrogradeDb.getTertiaryDao().getByRomKey(it) } }

    fun hasStorageAccess(context: Context): Boolean = canAccessStorage(context)

    /** Opens the system page where the user grants the app access to shared storage. */
    fun requestStorageAccess(context: Context) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.packageName))
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    // ---- ROM detail ----

    private val mutableDetail = MutableStateFlow(RomsDetailUiState())

    /** The ROM detail page's state: the ROM loaded by id (MainRoute.ROM_DETAIL_BY_ID), or why it failed. */
    val detail: StateFlow<RomsDetailUiState> = mutableDetail.asStateFlow()

    /** Loads the ROM [romId] through the repository (its cached copy unless [forceRefresh]). */
    fun loadRomDetail(romId: String, forceRefresh: Boolean = false) {
        mutableDetail.value = mutableDetail.value.copy(romId = romId, phase = FilesystemObserver.LOADING, error = null)
        viewModelScope.launch {
            try {
                applyRomDetailResponse(romDetailRepository.loadRom(romId, forceRefresh))
            } catch (e: ApolloException) {
                mutableDetail.value = mutableDetail.value.copy(phase = FilesystemObserver.ERROR, error = apolloErrorHandler.mapException(e))
            }
        }
    }

    /** Advances whenever the session or the trusted time changes; release locks are re-read then. */
    val trustedClock: Flow<Long> = romReleaseAccessPolicy.stateFlow

    /** Fetches the trusted time that release locks are measured against. */
    suspend fun refreshTrustedTime() {
        romReleaseAccessPolicy.refreshTrustedTime()
    }

    /** The release window of a catalogue ROM's published date. */
    fun releaseWindowFor(publishedDate: Any?): ReleaseMetadata = romReleaseAccessPolicy.parseMetadata(publishedDate)

    /** Whether the ROM of [window] is released for this user, else its countdown or early-access lock. */
    fun accessStateFor(window: ReleaseMetadata): TimeLockState = romReleaseAccessPolicy.resolveAvailability(window)

    // ---- ROM like ----

    private val mutableRomLiked = MutableStateFlow(false)

    /** Whether the signed-in user likes the ROM on the page, as the library keeps it (RomLikeSyncer's rows). */
    val romLiked: StateFlow<Boolean> = mutableRomLiked.asStateFlow()

    /** Reads the signed-in user's like of ROM [romId] from the library; signed out, nothing is liked. */
    fun loadRomLike(romId: String) {
        val userId = sessionManager.getLoggedInUserId() ?: return run { mutableRomLiked.value = false }
        viewModelScope.launch(ioDispatcher) {
            mutableRomLiked.value = retrogradeDb.getPrimaryDao().getLike(userId, romId)?.isLiked == true
        }
    }

    /**
     * Likes or unlikes ROM [romId] for the signed-in user (RomListAction.ToggleRomLike): kept in the
     * library at once, then sent to the server. False when nobody is signed in.
     */
    fun toggleRomLike(romId: String, liked: Boolean): Boolean {
        val userId = sessionManager.getLoggedInUserId() ?: return false
        mutableRomLiked.value = liked
        viewModelScope.launch(ioDispatcher) {
            romLikeSyncCoordinator.setLiked(userId, romId, liked)
            romLikeSyncCoordinator.syncLike(userId, romId)
        }
        return true
    }

    /** Puts a RomByIdQuery response into the detail state: its ROM, else its errors. */
    fun applyRomDetailResponse(response: ApolloResponse<*>) {
        val rom = (response.data as? RomByIdQuery.Data)?.romsById
        mutableDetail.value = if (rom != null) {
            mutableDetail.value.copy(phase = FilesystemObserver.SUCCESS, rom = rom, error = null)
        } else {
            mutableDetail.value.copy(phase = FilesystemObserver.ERROR, error = apolloErrorHandler.toErrorResult(response.errors))
        }
    }

    // ---- Update signals ----
    // Each of these drops the emitted value and forwards a plain Unit signal.

    fun refreshSignals(events: Flow<RefreshEvent>): Flow<Unit> = events.map { }

    /**
     * Each event yields exactly one Unit, so identical repeated events are not merged and each
     * still triggers an update.
     */
    fun searchSignals(events: Flow<SearchEvent>): Flow<Unit> = events.map { }

    fun filterSignals(events: Flow<FilterEvent>): Flow<Unit> = events.map { }

    fun sortSignals(events: Flow<SortEvent>): Flow<Unit> = events.map { }

    fun pageSignals(events: Flow<PageEvent>): Flow<Unit> = events.map { }

    fun selectionSignals(events: Flow<SelectionEvent>): Flow<Unit> = events.map { }

    fun favoriteSignals(events: Flow<FavoriteEvent>): Flow<Unit> = events.map { }

    fun downloadSignals(events: Flow<DownloadEvent>): Flow<Unit> = events.map { }

    // ---- Signed-in user ----

    /** Emits the user's id while signed in and the id is not blank, null otherwise. */
    fun signedInUserId(
        isSignedIn: Flow<Boolean>,
        user: Flow<UserAuthResponseModel.User>
    ): Flow<String?> = combine(isSignedIn, user) { signedIn, currentUser ->
        val id = currentUser.id
        // Nothing is emitted until both flows have emitted once; after that, a change to either
        // re-emits. A whitespace-only id is treated like being signed out.
        if (signedIn && !id.isBlank()) id else null
    }

    private companion object {
        const val ROM_PAGE_SIZE = 50
    }
}
