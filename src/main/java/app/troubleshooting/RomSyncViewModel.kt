/*
 * Drives the troubleshooting screen by turning each user action into a state change through
 * applyMutation or a one-off effect through emitEffect. At construction it starts two collectors
 * that copy the login state and pending-operation updates into state. The Initialize action loads
 * the rest of the screen's data: the storage permission, power-save mode, whether state repair is
 * needed, and the cache statistics. Blocking disk, cleanup and reset work runs on the injected IO
 * dispatcher. syncJob is the only coroutine the class keeps a handle to, so the reachability run
 * is the only work it can cancel.
 */
package app.troubleshooting

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.cache2.CacheManager
import app.cache2.DeleteNotifier
import app.endpoint.EndpointUrls2
import app.session2.SessionManager
import app.storage3.StorageManager2
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import com.mellemex.uturn.app.shared.settings.CacheResetter
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.MviViewModel

/**
 * ViewModel for the troubleshooting screen: storage permission and power-save
 * status, server reachability checks, cache cleanup, settings reset and the
 * login/support navigation.
 */
@HiltViewModel
class RomSyncViewModel @Inject constructor(
    @param:ApplicationContext
    private val appContext: Context,
    private val directoriesManager: StorageManager2,
    private val endpointRegistry: EndpointUrls2,
    private val serverChecker: HttpReachabilityChecker,
    private val sessionManager: SessionManager,
    private val settingsInteractor: CacheResetter,
    private val pendingOperationsMonitor: PendingOperationsMonitor,
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : MviViewModel<TroubleshootingUiState, RomsUserAction, RomsEffect>(
    TroubleshootingUiState(isLoggedIn = sessionManager.loggedInFlow.value),
) {

    /**
     * Holds the current reachability-check run. startRomScan replaces it, and toggleChecking
     * cancels it only while the overall result is still Checking.
     */
    private var syncJob: Job? = null

    /**
     * Loads the screen's values once each time Initialize arrives; it does not keep watching for
     * changes. The permission and power-save flags go into state first, then the migration check,
     * then the storage stats, so earlier values appear without waiting for the disk work.
     */
    private fun monitorPowerSaveMode() {
        viewModelScope.launch {
            val canAccessStorage = hasStoragePermission()
            val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            mutate(DiagnosticsEvent.EnvironmentLoaded(canAccessStorage, powerManager.isPowerSaveMode))

            val showStateRepair = withContext(ioDispatcher) {
                directoriesManager.needsStorageRootMigration()
            }
            mutate(DiagnosticsEvent.StateRepairLoaded(showStateRepair))

            refreshStorageStats()
        }
    }

    /**
     * Both collectors start before any Initialize intent. The constructor already seeds isLoggedIn
     * from loggedInFlow.value, so login state is correct even before the first collected value.
     */
    init {
        observeSession()
        observePendingOperations()
    }

    /** Keeps the local logged-in mirror in sync with [SessionManager.loggedInFlow]. */
    fun observeSession() {
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope, so the login mirror is updated for the
            // whole lifetime of the ViewModel.
            sessionManager.loggedInFlow.collect { isLoggedIn ->
                mutate(DiagnosticsEvent.LoginChanged(isLoggedIn))
            }
        }
    }

    /** Mirrors pending-operation updates into state. */
    fun observePendingOperations() {
        viewModelScope.launch {
            pendingOperationsMonitor.observe().collect { pending ->
                mutate(DiagnosticsEvent.OperationChanged(pending))
            }
        }
    }

    /**
     * Routes a [RomsUserAction] raised by the diagnostics surface into the
     * corresponding state mutation or side-effect.
     */
    override fun onIntent(intent: RomsUserAction) {
        when (intent) {
            RomsUserAction.Initialize -> monitorPowerSaveMode()
            RomsUserAction.PermissionClicked -> requestStorageAccess()
            RomsUserAction.ServerCheckClicked -> startRomScan()
            // Dismissing the server dialog goes through toggleChecking, which cancels the run only
            // while it is still in progress.
            RomsUserAction.ServerDialogDismissed -> toggleChecking()
            RomsUserAction.PowerSettingsClicked -> emitEffect(RomsEffect.OpenBatterySaverSettings)
            RomsUserAction.StateRepairClicked -> emitEffect(RomsEffect.OpenStateRepair)
            RomsUserAction.CacheCleanupClicked -> refreshSyncState()
            RomsUserAction.RescanClicked -> ensureSyncReady()
            RomsUserAction.FactoryResetClicked -> mutate(DiagnosticsEvent.FactoryResetDialogOpened)
            RomsUserAction.FactoryResetDismissed -> mutate(DiagnosticsEvent.FactoryResetDialogClosed)
            RomsUserAction.FactoryResetConfirmed -> runInitialCheck()
            RomsUserAction.SupportClicked -> requestSyncAction()
            RomsUserAction.LoginDismissed -> mutate(DiagnosticsEvent.LoginClosed)
            // The login dialog is closed before the navigation effect, so state no longer shows it
            // when the login screen opens.
            RomsUserAction.LoginConfirmed -> {
                mutate(DiagnosticsEvent.LoginClosed)
                emitEffect(RomsEffect.NavigateToLogin)
            }
        }
    }

    /** Applies [mutation] to the current state. */
    private fun mutate(mutation: DiagnosticsEvent) {
        reduce {
            applyMutation(it, mutation)
        }
    }

    /** Closes the reset dialog and resets settings off the main thread; emits an effect when that fails. */
    fun runInitialCheck() {
        // The dialog closes right away, before the reset finishes. A failed reset is reported only
        // through the effect below.
        mutate(DiagnosticsEvent.FactoryResetDialogClosed)
        viewModelScope.launch {
            // resetCaches returns false when nothing was reset, for example false →
            // FactoryResetUnavailableOffline, true → no effect.
            val cleaned = withContext(ioDispatcher) { settingsInteractor.resetCaches() }
            if (!cleaned) emitEffect(RomsEffect.FactoryResetUnavailableOffline)
        }
    }

    /** Runs the server reachability checks, cancelling any run still in progress. */
    fun startRomScan() {
        // Cancelling the earlier run before starting a new one means only the newest run keeps
        // reporting progress into state.
        syncJob?.cancel()
        val initial = buildServerChecks(appContext, endpointRegistry)
        // State receives the full check list before the job starts, so every progress index below
        // refers to an entry that already exists.
        mutate(DiagnosticsEvent.ServerCheckStarted(initial))
        syncJob = viewModelScope.launch {
            // onProgress reports a position in the initial list together with its new status. The
            // collected results are summarized only after all checks return.
            val results = runChecks(
                checks = initial,
                isReachable = serverChecker::isReachable,
                onProgress = { index, status ->
                    mutate(DiagnosticsEvent.ServerCheckStatusChanged(index, status))
                },
            )
            mutate(DiagnosticsEvent.ServerCheckFinished(summarize(results)))
        }
    }

    /**
     * Cleanup runs first and the stats are re-read afterwards, so the shown usage reflects the
     * files that were removed.
     */
    fun refreshSyncState() {
        viewModelScope.launch {
            withContext(ioDispatcher) { DeleteNotifier.SafeFullCleanup(appContext).run() }
            refreshStorageStats()
        }
    }

    /**
     * Example: if serverCheckResult is Checking, the job is cancelled and ServerDialogClosed(true)
     * is applied. Otherwise the dialog just closes with false and the finished result is left
     * alone.
     */
    fun toggleChecking() {
        val cancelRequired = state.value.serverCheckResult == OverallStatus.Checking
        if (cancelRequired) syncJob?.cancel()
        mutate(DiagnosticsEvent.ServerDialogClosed(cancelRequired))
    }

    /**
     * When access is already granted, state is updated instead of asking the user again; the
     * request effect is emitted only when access is missing.
     */
    fun requestStorageAccess() {
        if (hasStoragePermission()) {
            mutate(DiagnosticsEvent.PermissionChanged(true))
        } else {
            emitEffect(RomsEffect.RequestStorageAccess)
        }
    }

    /**
     * The rescan flag is consumed only when no operation is running, but the storage-access
     * request is emitted in both cases.
     */
    fun ensureSyncReady() {
        if (!state.value.operationInProgress) {
            mutate(DiagnosticsEvent.RescanConsumed)
        }
        emitEffect(RomsEffect.RequestStorageAccess)
    }

    /**
     * Logged-out users get the login prompt instead of the ticket screen. Confirming that prompt
     * then navigates to login through onIntent.
     */
    fun requestSyncAction() {
        if (state.value.isLoggedIn) {
            emitEffect(RomsEffect.NavigateToSupportTicket)
        } else {
            mutate(DiagnosticsEvent.LoginRequired)
        }
    }

    /** Reports whether the app can currently read and write the shared storage directories. */
    private fun hasStoragePermission(): Boolean {
        // On API 30 and above, only all-files access counts. Below that, both the read and the
        // write permission must be granted, and if either is missing the result is false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val write = ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val read = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE)
            write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Recomputes cache usage, the cache limit and the recovery entry count on
     * the IO dispatcher and pushes them into state.
     */
    private suspend fun refreshStorageStats() {
        withContext(ioDispatcher) {
            val usage = CacheManager.measureUsage(appContext)
            val policy = CacheManager.loadPolicy(appContext)
            // A null listing, which listFiles returns when the directory is missing or unreadable,
            // counts as zero entries.
            val recoveryEntries = directoriesManager.getLaunchRecoveryDir().listFiles()?.size ?: 0
            mutate(
                DiagnosticsEvent.CacheStatusLoaded(
                    usageBytes = usage.totalBytes,
                    limitBytes = policy.effectiveLimitBytes,
                    recoveryEntryCount = recoveryEntries,
                ),
            )
        }
    }
}
