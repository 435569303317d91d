/*
 * Runs the app's start-up checks as a state machine behind the intro screen, turning intents into
 * state updates and one-shot effects. Start, Retry and Repair each cancel any running sequence and
 * launch a new coroutine that walks the steps in order: free storage, library database, trusted
 * time, session refresh and stories. Every step sets its status text, marks itself RUNNING and
 * then OK, DEFERRED or FAIL; returning false halts the walk. Once the database step succeeds, a
 * 20-second watchdog may end a slow server phase early when a cached library exists. A clean
 * finish and a watchdog timeout both emit Continue.
 */
package app.boot

import com.apollographql.apollo.api.present
import app.session2.RefreshResult
import app.session2.SessionManager
import app.session2.SessionRefresher
import app.launch2.TrustedTimeProvider
import app.launch.ApolloErrorMapper
import app.launch.Util
import app.launch.awaitResponse
import app.query.DateFilterOperators
import app.query.StoriesFilter
import app.query.StringFilterOperators
import app.query2.GetStoriesQuery
import com.mellemex.uturn.app.R
import app.session3.SessionRevoker
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.exception.DefaultApolloException
import com.mellemex.uturn.app.di.BOOT_ME_FAILOVER_BUDGET
import com.mellemex.uturn.app.mobile.feature.splash.domain.BootApiService
import com.mellemex.uturn.app.mobile.feature.story.StoryManager
import com.mellemex.uturn.app.shared.library.DatabaseRepairer
import com.mellemex.uturn.app.shared.library.DatabaseCorruptionUtils
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.StatFs
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.cancellation.CancellationException
import kotlin.random.Random

/** Owns intro-screen state and runs the boot sequence. */
@HiltViewModel
internal class BootViewModel @Inject constructor(
    @param:ApplicationContext private val appContext: Context,
    private val sessionManager: SessionManager,
    private val storyManager: StoryManager,
    private val apiService: BootApiService,
    private val apolloClient: ApolloClient,
    private val apolloErrorHandler: ApolloErrorMapper,
    private val trustedTimeRepository: TrustedTimeProvider,
    private val retrogradeDatabase: RetrogradeDatabase,
    private val databaseRepairManager: DatabaseRepairer,
    private val sessionAuthority: SessionRevoker,
) : mvi.MviViewModel<BootState, BootIntent, BootEffect>(BootState(steps = BootSteps.bootSteps)) {

    /**
     * Guards startBoot against a second Start; only retryBoot clears it.
     */
    private var started = false
    /**
     * Last step that failed; retryBoot resumes from it and repairDatabase requires it to be DB.
     */
    private var failedStep: BootStep? = null
    /**
     * Timestamp read during the timestamp step, used by the stories step when a fresh read returns
     * null.
     */
    private var cachedServerTime: String? = null
    /**
     * Coroutine running the current sequence; each new start cancels it before replacing it, so
     * only one sequence runs at a time.
     */
    private var sequenceJob: Job? = null
    private var watchdogJob: Job? = null
    /**
     * True once the sequence has passed the database step; isServerPending reads it to decide
     * whether the watchdog may end the boot.
     */
    private var serverPhaseActive = false

    /** Failure raised before the database opens, if any; currently none. */
    private fun runningFailure(): Exception? = null

    /**
     * Passes the receiver-style reducer to the base class reduce, so callers can write copy(...)
     * directly.
     */
    private fun setState(reducer: BootState.() -> BootState) = reduce { it.reducer() }

    private fun setEffect(effect: BootEffect) = emitEffect(effect)

    /**
     * Dismiss skips the sequence and asks the host to restart through an effect.
     */
    override fun onIntent(intent: BootIntent) {
        when (intent) {
            BootIntent.Start -> startBoot()
            BootIntent.Retry -> retryBoot()
            BootIntent.Repair -> repairDatabase()
            BootIntent.Dismiss -> setEffect(BootEffect.Restart)
        }
    }

    private fun startBoot() {
        // A repeated Start after the first one is ignored until Retry resets the flag.
        if (started) return
        started = true
        serverPhaseActive = false
        // Clears any leftover watchdog and sequence so a stale job cannot change the state of this
        // run.
        watchdogJob?.cancel()
        sequenceJob?.cancel()
        sequenceJob = viewModelScope.launch(Dispatchers.Default) {
            setState {
                copy(
                    isRunning = true,
                    errorMessage = null,
                    error = null,
                    showRestartApplication = false,
                )
            }
            runStepSafely(BootStep.STORAGE)
        }
    }

    private fun retryBoot() {
        started = false
        // A fresh BootState is built below, so these four values are copied out first to survive
        // the reset; keeping serverRetryAttempts lets failStep count failures across retries.
        val preserveGames = state.value.hasGames
        val preserveOfflineHandoff = state.value.offlineHandoffPending
        val preserveContinuationAvailability = state.value.canContinueOffline
        val preserveRetryCount = state.value.serverRetryAttempts
        setState {
            BootState(
                hasGames = preserveGames,
                offlineHandoffPending = preserveOfflineHandoff,
                canContinueOffline = preserveContinuationAvailability,
                serverRetryAttempts = preserveRetryCount,
                steps = BootSteps.bootSteps,
            )
        }
        // Resumes at the failed step, so a failure in the stories step does not repeat the storage
        // and database checks; with no recorded failure it starts over.
        val resumeStep = failedStep ?: BootStep.STORAGE
        serverPhaseActive = false
        watchdogJob?.cancel()
        sequenceJob?.cancel()
        sequenceJob = viewModelScope.launch(Dispatchers.Default) {
            setState {
                copy(
                    isRunning = true,
                    errorMessage = null,
                    error = null,
                    showServerStatusInfo = false,
                    steps = BootSteps.bootSteps,
                )
            }
            runStepSafely(resumeStep)
        }
    }

    private fun repairDatabase() {
        // Repair runs only for a database failure that offered the repair action, which
        // runDatabaseStep does only when the error was classed as corruption.
        if (failedStep != BootStep.DB || state.value.error?.showDatabaseRepair != true) {
            Timber.w("Boot: ignored database repair outside an eligible database failure")
            return
        }
        watchdogJob?.cancel()
        serverPhaseActive = false
        sequenceJob?.cancel()
        sequenceJob = viewModelScope.launch(Dispatchers.Default) {
            setStatusText(
                R.string.boot_database_repair_title,
                R.string.boot_database_repair_detail,
            )
            setState {
                copy(
                    isRunning = true,
                    error = null,
                )
            }
            // The repairer returns a Kotlin Result: on success the app restarts on the repaired
            // library; on failure an error is shown that offers a restart.
            databaseRepairManager.repairDatabase(retrogradeDatabase)
                .onSuccess { backupFile ->
                    clearRepairState()
                    Timber.w("Boot: library database moved to repair backup %s; restarting", backupFile)
                    setEffect(BootEffect.Restart)
                }
                .onFailure { error ->
                    Timber.d(error, "Boot: database repair preparation failed")
                    setState {
                        copy(
                            isRunning = false,
                            error = BootError(
                                titleRes = R.string.boot_repair_failed,
                                detailRes = R.string.boot_repair_failed_detail,
                                suggestionRes = R.string.boot_repair_failed_suggestion,
                                showRestartApplication = true,
                            ),
                        )
                    }
                }
        }
    }

    // Nothing is held that needs clearing before the restart.
    private fun clearRepairState() {}

    /**
     * Cancellation is rethrown so a cancel from retry, repair or the watchdog stops the job
     * quietly; any other exception left uncaught by the steps ends in a generic preparation error.
     */
    private suspend fun runStepSafely(step: BootStep) {
        try {
            runSequence(step)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            Timber.d(error, "Boot: critical failure while running boot sequence")
            setState {
                copy(
                    isRunning = false,
                    error = BootError(
                        titleRes = R.string.boot_preparation_failed,
                        detailRes = R.string.boot_preparation_failed_detail,
                        suggestionRes = R.string.boot_preparation_failed_suggestion,
                    ),
                )
            }
        }
    }

    private suspend fun runSequence(startStep: BootStep) {
        // A VPN found at the start of the run is stored as a pending offline handoff for the UI.
        val vpnActive = isVpnActive()
        setState { copy(offlineHandoffPending = vpnActive) }
        // A resume past the database step never runs runDatabaseStep, which normally starts the
        // server phase and its watchdog, so they are started here instead.
        if (startStep != BootStep.STORAGE && startStep != BootStep.DB) {
            serverPhaseActive = true
            startTimeoutWatchdog()
            setState { copy(serverStepsPending = isServerPending()) }
        }
        // Each step returns false after it has recorded its own failure, so returning here leaves
        // the error state in place and skips resetSequence.
        for (step in BootSequence.stepsAfter(startStep)) {
            when (step) {
                BootStep.STORAGE -> if (!runStorageStep()) return
                BootStep.DB -> if (!runDatabaseStep()) return
                BootStep.TIMESTAMP -> if (!runTimestampStep()) return
                BootStep.USER_GROUP -> if (!runUserGroupStep()) return
                BootStep.STORIES -> if (!runStoriesStep()) return
                BootStep.DONE -> Unit
            }
        }
        resetSequence()
    }

    private suspend fun runStorageStep(): Boolean {
        setStatusText(R.string.boot_storage_title, R.string.boot_storage_detail)
        updateStepStatus(BootStep.STORAGE, BootStepStatus.RUNNING)
        // When free space cannot be read, free is null, so neither flag is set and the step
        // passes.
        val free = readFreeBytes()
        // Below 500 MiB the boot is blocked, below 1 GiB only a warning is shown.
        val blocking = free != null && free < 524_288_000L
        // Example: 700 MiB free is under 1 GiB but over 500 MiB, so a warning is set and the step
        // still returns true.
        val warning = free != null && free < 1_073_741_824L
        setState { copy(storageWarning = warning) }
        if (blocking) {
            updateStepStatus(BootStep.STORAGE, BootStepStatus.FAIL)
            failedStep = BootStep.STORAGE
            setState {
                copy(
                    isRunning = false,
                    error = BootError(
                        titleRes = R.string.boot_storage_blocked,
                        detailRes = R.string.boot_storage_blocked_detail,
                        suggestionRes = R.string.boot_storage_blocked_suggestion,
                        showStorageSettings = true,
                    ),
                    showRestartApplication = true,
                )
            }
            return false
        }
        // Waits a random 100–300 ms before the step is marked OK.
        delayRetry()
        updateStepStatus(BootStep.STORAGE, BootStepStatus.OK)
        return true
    }

    private suspend fun runDatabaseStep(): Boolean {
        setStatusText(R.string.boot_database_title, R.string.boot_library_opening_detail)
        updateStepStatus(BootStep.DB, BootStepStatus.RUNNING)
        // The database counts as usable if the first value of the counts flow arrives without
        // throwing; a non-empty result means there is a local library.
        val outcome = BootSteps.runCatchingSuspend {
            runningFailure()?.let { throw it }
            retrogradeDatabase.getTertiaryDao().observeSystemCounts().first().isNotEmpty()
        }
        outcome.onFailure { error ->
            Timber.d(error, "Boot: DB open or migration validation failed")
            // Only corruption errors get the corruption suggestion and the repair action; other
            // open failures get the generic open-failure suggestion.
            val corruption = DatabaseCorruptionUtils.isDatabaseCorruption(error)
            updateStepStatus(BootStep.DB, BootStepStatus.FAIL)
            failedStep = BootStep.DB
            setState {
                copy(
                    isRunning = false,
                    error = BootError(
                        titleRes = R.string.boot_database_failed,
                        detailRes = R.string.boot_database_failed_detail,
                        suggestionRes = if (corruption) {
                            R.string.boot_database_corrupt_suggestion
                        } else {
                            R.string.boot_database_open_failed_suggestion
                        },
                        showDatabaseRepair = corruption,
                    ),
                )
            }
            return false
        }
        // getOrThrow cannot throw here because the failure branch has already returned; the
        // Boolean becomes hasGames.
        setState { copy(hasGames = outcome.getOrThrow()) }
        delayRetry()
        updateStepStatus(BootStep.DB, BootStepStatus.OK)
        // The following steps need the server, so the watchdog starts here and serverStepsPending
        // shows whether it could cut the server phase short.
        serverPhaseActive = true
        startTimeoutWatchdog()
        setState { copy(serverStepsPending = isServerPending()) }
        return true
    }

    private suspend fun runTimestampStep(): Boolean {
        setStatusText(R.string.boot_timestamp_title, R.string.boot_timestamp_detail)
        updateStepStatus(BootStep.TIMESTAMP, BootStepStatus.RUNNING)
        // This step never fails the sequence; without an advancing snapshot it
        // is only marked deferred.
        val snapshot = trustedTimeRepository.refreshIfNeeded().getOrNull()
        // The cached value is read after the refresh and whether or not the refresh succeeded, so
        // the stories step has a fallback timestamp.
        cachedServerTime = trustedTimeRepository.currentTimestampOrNull()
        delayRetry()
        updateStepStatus(
            BootStep.TIMESTAMP,
            if (snapshot?.advancing == true) BootStepStatus.OK else BootStepStatus.DEFERRED,
        )
        return true
    }

    private suspend fun runUserGroupStep(): Boolean {
        setStatusText(R.string.boot_user_group_title, R.string.boot_user_group_detail)
        updateStepStatus(BootStep.USER_GROUP, BootStepStatus.RUNNING)
        try {
            // Bounded by BOOT_TIMEOUT_MS; for example a budget of 8 seconds allows 8_000 ms.
            withTimeout(BOOT_TIMEOUT_MS) {
                loadUserData()
            }
        } catch (error: Exception) {
            // A timeout is treated as a step failure, while any other cancellation comes from the
            // job being cancelled and is rethrown.
            if (error is CancellationException && error !is TimeoutCancellationException) throw error
            Timber.w(error, "Boot: user group refresh failed")
            failStep(BootStep.USER_GROUP)
            return false
        }
        delayRetry()
        updateStepStatus(BootStep.USER_GROUP, BootStepStatus.OK)
        return true
    }

    private suspend fun runStoriesStep(): Boolean {
        setStatusText(R.string.boot_stories_title, R.string.boot_stories_detail)
        updateStepStatus(BootStep.STORIES, BootStepStatus.RUNNING)
        try {
            // A fresh trusted timestamp is preferred, falling back to the one cached in the
            // timestamp step.
            val serverTime = trustedTimeRepository.currentTimestampOrNull() ?: cachedServerTime
            if (serverTime == null) {
                // Missing time skips the stories request but still lets the step pass.
                Timber.w("Boot: stories skipped because server time is unavailable")
            } else {
                syncServerTime(serverTime)
            }
        } catch (error: Exception) {
            // Here every CancellationException is rethrown; any other error, including GraphQL
            // errors and a bad date, fails the step.
            if (error is CancellationException) throw error
            Timber.w(error, "Boot: stories failed")
            failStep(BootStep.STORIES)
            return false
        }
        delayRetry()
        updateStepStatus(BootStep.STORIES, BootStepStatus.OK)
        return true
    }

    private suspend fun loadUserData() {
        val result = SessionRefresher.refreshSession(
            sessionManager = sessionManager,
            api = apiService,
            sessionRevocationCoordinator = sessionAuthority,
        )
        // Only a Failed refresh stops the boot; Blocked and Unauthorized are left for the session
        // layer and count as done here.
        when (result) {
            is RefreshResult.Failed -> throw RuntimeException("user data request failed: ${result.httpCode}")
            RefreshResult.Success,
            RefreshResult.Blocked,
            RefreshResult.Unauthorized -> Unit
        }
    }

    private suspend fun syncServerTime(serverTime: String) {
        // The UTC conversion of the server time is the upper bound of the date range, and the day
        // before it is the lower bound.
        val gameDate = Util.localToUtc(serverTime)
        val storyDate = Util.dayBeforeTimestamp(gameDate)
        // An empty result means the timestamp could not be parsed, which fails the stories step.
        if (storyDate.isEmpty()) throw RuntimeException("invalid date format")

        // The query asks for stories created between storyDate and gameDate (the last day).
        val storyActionFilter = DateFilterOperators(
            _between = Optional.present(listOf(storyDate, gameDate)),
        )
        // Built but not part of the query filter.
        val visibilityFilter = StringFilterOperators(
            eq = Optional.present("public"),
        )
        val storiesFilter = StoriesFilter(
            date_created = Optional.present(storyActionFilter),
        )
        val response = apolloClient.query(GetStoriesQuery(Optional.present(storiesFilter))).awaitResponse()
        // GraphQL errors are mapped to a message and thrown, so runStoriesStep marks the step
        // failed.
        if (response.hasErrors()) {
            val error = apolloErrorHandler.toErrorResult(response.errors)
            throw DefaultApolloException(error.message)
        }
        // Missing data is treated as an empty list, which clears stored stories and their seen
        // markers.
        val stories = response.data?.stories ?: emptyList()
        // Storage errors are only logged, so a local save problem does not fail the step once the
        // request has succeeded.
        try {
            if (stories.isNotEmpty()) {
                storyManager.saveStories(stories)
            } else {
                storyManager.clearStories()
                storyManager.clearSeenStories()
            }
        } catch (e: Exception) {
            Timber.d(e, "Boot: StoryManager failed, skipping story storage")
        }
    }

    private fun readFreeBytes(): Long? =
        try {
            // Measures the space free to the app on the volume that holds its files directory.
            StatFs(appContext.filesDir.absolutePath).availableBytes
        } catch (e: Exception) {
            Timber.d(e, "Boot: failed to read free bytes")
            null
        }

    private fun isVpnActive(): Boolean {
        val cm =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network or no capabilities, no VPN is reported.
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    /**
     * Shared failure path for the server steps: it marks the step failed, records it for retry and
     * raises the attempt counter.
     */
    private fun failStep(step: BootStep): Unit {
        updateStepStatus(step, BootStepStatus.FAIL)
        failedStep = step
        val nextRetryAttempts = state.value.serverRetryAttempts + 1
        setState {
            copy(
                isRunning = false,
                error = BootError(
                    titleRes = R.string.boot_preparation_failed,
                    detailRes = R.string.boot_preparation_failed_detail,
                    suggestionRes = R.string.boot_preparation_failed_suggestion,
                ),
                canContinueOffline = hasGames,
                serverRetryAttempts = nextRetryAttempts,
                showServerStatusInfo = nextRetryAttempts >= 3,
            )
        }
    }

    private suspend fun delayRetry() {
        // The upper bound of nextLong is exclusive, so the delay ranges from 100 to 300 ms.
        delay(Random.nextLong(100L, 301L))
    }

    private fun updateStepStatus(step: BootStep, status: BootStepStatus) {
        // Rebuilds the step list from the current state, replacing the status only on entries
        // whose step matches and keeping the rest.
        val steps = state.value.steps.map { s ->
            if (s.step == step) s.copy(status = status) else s
        }
        setState { copy(steps = steps) }
    }

    private fun setStatusText(
        titleRes: Int,
        detailRes: Int,
    ) {
        // Each new status text also clears any error shown before.
        setState {
            copy(
                statusTitleRes = titleRes,
                statusDetailRes = detailRes,
                error = null,
            )
        }
    }

    /**
     * Any earlier watchdog is cancelled first, so at most one countdown runs.
     */
    private fun startTimeoutWatchdog() {
        watchdogJob?.cancel()
        watchdogJob = viewModelScope.launch {
            delay(20_000L)
            // After 20 s the boot is ended early only while the server phase is active, a local
            // library exists and the boot is not done; otherwise the watchdog exits without
            // changes.
            if (!isServerPending()) return@launch
            Timber.w("Boot: server steps exceeded %d ms; opening the app on the cached library", 20_000L)
            // Stops the still-running server steps before the state is marked done and Continue is
            // emitted with fromTimeout set.
            sequenceJob?.cancel()
            setState {
                copy(
                    isRunning = false,
                    isDone = true,
                    error = null,
                    serverStepsPending = false,
                )
            }
            setEffect(BootEffect.Continue(fromTimeout = true))
        }
    }

    /**
     * Needs all three: the server phase has begun, there is a cached library to open, and the boot
     * has not finished.
     */
    private fun isServerPending(): Boolean =
        serverPhaseActive && state.value.hasGames && !state.value.isDone

    private fun resetSequence() {
        // On a normal finish the watchdog is cancelled so it cannot fire a second Continue later.
        watchdogJob?.cancel()
        watchdogJob = null
        setState { copy(isRunning = false, isDone = true, serverStepsPending = false) }
        setEffect(BootEffect.Continue(fromTimeout = false))
    }

    companion object {
        /**
         * Reads the seconds budget once when the class loads; requireNotNull throws if the budget
         * has no caller timeout set.
         */
        private val BOOT_TIMEOUT_MS =
            requireNotNull(BOOT_ME_FAILOVER_BUDGET.callerTimeoutSeconds) * 1_000L

        @Volatile
        private var lastBootState: BootStateTag = BootStateTag.NONE
    }
}
