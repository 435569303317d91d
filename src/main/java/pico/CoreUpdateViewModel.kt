/*
 * Drives a PICO cartridge screen by turning intents into catalogue loads, cartridge downloads,
 * deletions and game-open effects, and it tracks whether the Fake-08 core file is available. State
 * changes in this class go through sendMutation, which folds a DownloadState into the current
 * PicoUiState with pico.reduce. Repository calls run on the injected IO dispatcher inside
 * viewModelScope coroutines. Core readiness arrives from two places: a collector on the unique
 * work "CoreUpdateWork.v2", started at construction, and a collector on the work id returned by
 * each enqueueCoreUpdate call.
 */
package pico

import android.net.Uri
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.coreoptions.CoreVersionManager
import cores.CoreType
import app.systems.GameSystem
import app.model.Game
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.shared.library.ProvisioningTarget
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.MviViewModel
import mvi.updateState

/**
 * Coordinates PICO browsing, cart indexing, and Fake-08 readiness.
 */
@HiltViewModel
class CoreUpdateViewModel @Inject constructor(
    private val repository: PicoCartridgeManager,
    private val coreRegistry: CoreVersionManager,
    private val workManager: WorkManager,
    private val maintenanceScheduler: LibraryMaintenanceScheduler,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : MviViewModel<PicoUiState, PicoIntent, PicoEffect>(
    initialState = PicoUiState(
        coreReady = coreRegistry.resolveCoreFile(CoreType.FAKE08) != null,
    ),
) {
    /**
     * Holds the single in-flight download, so downloadGame can refuse a second one while it is
     * active and cancelDownload can stop it.
     */
    private var downloadJob: Job? = null
    /**
     * Starts watching core work at construction, so readiness updates arrive before any intent is
     * handled.
     */
    init {
        observeCoreUpdates()
    }
    override fun onIntent(intent: PicoIntent) = handleIntent(intent)

    override fun handleIntent(intent: PicoIntent) {
        when (intent) {
            // Enter, Load and Refresh all run the same full reload.
            PicoIntent.Enter -> loadGames()
            PicoIntent.Leave -> Unit
            PicoIntent.Load -> loadGames()
            PicoIntent.Refresh -> loadGames()
            is PicoIntent.Open -> resolveGame(intent.game)
            is PicoIntent.Download -> downloadGame(intent.game)
            PicoIntent.Cancel -> cancelDownload()
            is PicoIntent.Install -> installGame(intent.game)
            // force = true skips the corePreparing check in enqueueCoreUpdate, so a retry
            // schedules work even while the state still says preparing.
            PicoIntent.Retry -> enqueueCoreUpdate(
                trigger = MaintenanceTrigger.MANUAL,
                force = true,
            )
        }
    }
    /** Reconciles installed cartridges first, then fetches the PICO catalogue. */
    private fun loadGames() {
        viewModelScope.launch {
            // The loading state is sent before any IO, so the screen shows progress while both
            // reconcile passes run.
            sendMutation(DownloadState.CatalogLoading)
            // Passing an empty catalogue gives the installed ids without waiting on the network.
            // They are reused in CatalogFailed if the fetch below throws.
            val installedIds = withContext(ioDispatcher) {
                repository.reconcileInstalledCarts(emptyList())
            }
            // The core is requested only when at least one cart is installed. enqueueCoreUpdate
            // still returns early if the core already resolves or is being prepared.
            if (installedIds.isNotEmpty()) enqueueCoreUpdate(MaintenanceTrigger.APP_START)
            runCatching {
                withContext(ioDispatcher) {
                    val games = repository.fetchCatalog()
                    // The second reconcile runs against the fetched games, so the installed set
                    // matches the catalogue that is shown.
                    games to repository.reconcileInstalledCarts(games)
                }
            }
                .onSuccess { (games, installed) ->
                    sendMutation(DownloadState.CatalogLoaded(games, installed, isCoreInstalledFor()))
                }
                .onFailure { error ->
                    if (error is CancellationException) throw error
                    // Cancellation is rethrown above, so a cleared scope is not reported as a load
                    // failure. Other errors keep the installed ids from the first pass.
                    sendMutation(
                        DownloadState.CatalogFailed(
                            installedIds = installedIds,
                            message = error.message ?: "Unable to load PICO games",
                            coreReady = isCoreInstalledFor(),
                        ),
                    )
                }
        }
    }
    private fun resolveGame(game: PicoGame) {
        viewModelScope.launch {
            emitEffect(
                PicoEffect.ShowGame(
                    game = runCatching {
                        // An indexing error becomes null and falls back to createGameInfo from the
                        // local file. If that also gives null, the coroutine returns and no effect
                        // is emitted.
                        withContext(ioDispatcher) { repository.indexCartridge(game) }
                    }.getOrNull() ?: createGameInfo(game) ?: return@launch,
                ),
            )
        }
    }
    /** Publishes Fake-08 readiness from the unique core update work. */
    private fun observeCoreUpdates() {
        // Matches by unique work name. The tag check below narrows the results to jobs for the
        // Fake-08 core.
        workManager.getWorkInfosForUniqueWorkFlow("CoreUpdateWork.v2")
            .onEach { workInfos ->
                // A Fake-08 core job is still running when its maintenance tag is present and unfinished.
                val preparing = workInfos.any { info ->
                    info.tags.contains("library_maintenance.core:${CoreType.FAKE08.key}") &&
                        !info.state.isFinished
                }
                val ready = isCoreInstalledFor()
                // Nothing is sent when the core is neither ready nor preparing, so an error set
                // earlier by updateCoreState stays in the state.
                if (ready || preparing) {
                    sendMutation(
                        DownloadState.CoreStateChanged(
                            ready = ready,
                            preparing = preparing && !ready,
                            error = if (ready) null else state.value.coreError,
                        ),
                    )
                }
            }
            .launchIn(viewModelScope)
    }
    private fun downloadGame(game: PicoGame) {
        // A second tap during an active download, or a tap on an already installed id, does
        // nothing.
        if (downloadJob?.isActive == true || state.value.installedIds.contains(game.id)) return
        downloadJob = viewModelScope.launch {
            sendMutation(DownloadState.DownloadProgress(gameId = game.id, progress = 0))
            runCatching {
                withContext(ioDispatcher) {
                    // The progress callback sends mutations from inside the IO context while the
                    // bytes arrive.
                    val file = repository.fetchCartridge(game.id) { progress ->
                        sendMutation(
                            DownloadState.DownloadProgress(
                                gameId = game.id,
                                progress = progress)
                        )
                    }
                    // The downloaded file is indexed before success is reported, so an indexing
                    // error also ends in DownloadFailed.
                    repository.indexCartridge(game, file)
                }
            }.onSuccess {
                sendMutation(DownloadState.DownloadInstalled(game.id))
                // A finished download is a reason to make sure the core exists for playing it.
                enqueueCoreUpdate(MaintenanceTrigger.DOWNLOAD_COMPLETED)
            }.onFailure { error ->
                if (error is CancellationException) throw error
                sendMutation(DownloadState.DownloadFailed(gameId = game.id, message = error.message ?: "Download failed"))
            }
        }
    }
    private fun installGame(game: PicoGame) {
        viewModelScope.launch {
            // Deletion runs on IO first, and only then is the id removed from the state.
            withContext(ioDispatcher) { repository.deleteCartridge(game.id) }
            sendMutation(DownloadState.InstalledRemoved(game.id))
        }
    }
    // ─────────────────────────  Domain / effect helpers  ────────────────────

    private fun enqueueCoreUpdate(trigger: MaintenanceTrigger, force: Boolean = false) {
        // A core file that already resolves is reported as ready, and no work is scheduled.
        if (isCoreInstalledFor()) {
            sendMutation(DownloadState.CoreStateChanged(ready = true, preparing = false, error = null))
            return
        }
        // Without force, repeated loads or downloads do not enqueue duplicate work while one is
        // pending.
        if (state.value.corePreparing && !force) return
        val workId = maintenanceScheduler.enqueueCoreUpdateWork(
            trigger = trigger, force = force,
            coreIds = setOf(CoreType.FAKE08.key),
            targetTypes = setOf(ProvisioningTarget.ProvisioningTargetType.CORE),
            consoleNames = setOf("PICO-8"),
        )
        // Marks preparing at once rather than waiting for WorkManager's first report.
        sendMutation(DownloadState.CoreStateChanged(ready = false, preparing = true, error = null))
        viewModelScope.launch {
            // filterNotNull skips the LiveData's null values. This collector lives as long as
            // viewModelScope, so each enqueue adds another one.
            workManager.getWorkInfoByIdLiveData(workId).asFlow().filterNotNull().collect(::updateCoreState)
        }
    }
    private fun cancelDownload() {
        // Clearing the reference lets the next downloadGame start. The cancelled coroutine
        // rethrows CancellationException, so it sends no DownloadFailed.
        downloadJob?.cancel(); downloadJob = null
        sendMutation(DownloadState.ActiveDownloadCancelled)
    }
    /**
     * Readiness is checked again on every call, so it reflects the current core file rather than a
     * cached flag.
     */
    private fun isCoreInstalledFor(): Boolean =
        coreRegistry.resolveCoreFile(CoreType.FAKE08) != null
    /**
     * The same path is used as coverFrontUrl in createGameInfo.
     */
    fun getThumbnailUrl(id: String): String = repository.pathForId(id)

    private fun createGameInfo(game: PicoGame): Game? {
        // Returns null when the local cartridge file fails the PNG check.
        val file = repository.cartridgeFile(game.id).takeIf { PicoCartridgeManager.isValidPng(it) } ?: return null
        return Game(
            fileName = file.name,
            fileUri = Uri.fromFile(file).toString(),
            title = game.name,
            titleEn = game.name,
            titleFa = game.name,
            platform = GameSystem.PICO.platformId,
            systemId = "PICO-8",
            userGroup = "",
            lastIndexedAt = file.lastModified(),
            developer = game.developer,
            coverFrontUrl = repository.pathForId(game.id),
            publishedAtEpochMs = file.lastModified(),
        )
    }

    /**
     * The installed file wins over the work state. For example, SUCCEEDED with no resolvable core
     * gives "not installed", and FAILED or CANCELLED gives "Unable to prepare". While the work
     * runs, the existing error is kept.
     */
    private fun updateCoreState(workInfo: WorkInfo) {
        val ready = isCoreInstalledFor()
        sendMutation(
            when {
                ready -> DownloadState.CoreStateChanged(ready = true, preparing = false, error = null)
                !workInfo.state.isFinished -> DownloadState.CoreStateChanged(
                    ready = false, preparing = true, error = state.value.coreError,
                )
                workInfo.state == WorkInfo.State.SUCCEEDED -> DownloadState.CoreStateChanged(
                    ready = false, preparing = false, error = "Fake-08 core was not installed",
                )

                else -> DownloadState.CoreStateChanged(
                    ready = false, preparing = false, error = "Unable to prepare Fake-08",
                )
            },
        )
    }

    /**
     * pico.reduce receives the current state as the receiver and returns the next one.
     */
    private fun sendMutation(mutation: DownloadState) = updateState { pico.reduce(this, mutation) }
}
