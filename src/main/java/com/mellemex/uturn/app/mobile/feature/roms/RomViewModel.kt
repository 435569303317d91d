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
}
