/*
 * Starts a PS2 game from an Activity along one of two paths. Multi-disc games with a group key,
 * more than one disc and a split-disc policy resolve their disc set and launch without a dialog.
 * All other games have their hardware and runtime checked, then either launch at once or get a
 * Compose dialog offering the built-in runtime or an external emulator. Three weak per-activity
 * maps hold the open dialog, the running launch job and the running show job. Each launch path
 * opens a cache session lease, hands it to the launcher on success and closes it otherwise.
 */
package app.launch2

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.cache2.CacheSessions
import app.cache2.DeleteNotifier
import feature.roms.components.RetroLaunchOverlayDialog as AppDialog
import feature.roms.components.RetroLaunchOverlayAction as DialogAction
import app.discs.DiscSelection
import app.disc.split.PlatformRegistry as SplitDiscRegistry
import app.disc.split.selectDisc
import app.external.ExternalEmulator
import app.external.ExternalEmulatorLauncher
import gamefiles.GameFileResolver
import app.playtime.PlayTrackingIdentity
import app.model.Game
import app.palette.AppColors
import app.palette.ExternalActionColor
import app.query2.DrawableResources as DrawableIds
import app.query2.ResourceIds
import com.mellemex.uturn.app.di.IoDispatcher
import app.multiplayer.premium.UturnTheme as AppTheme
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.LocalSplitDisc
import com.mellemex.uturn.app.shared.library.CacheFileFinder as LocalSplitDiscResolver
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.mellemex.uturn.ps2.Ps2DiscManifest
import com.mellemex.uturn.ps2.Ps2DiscManifestEntry
import com.mellemex.uturn.ps2.Ps2Launcher
import com.mellemex.uturn.ps2.Ps2Runtime
import java.util.WeakHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A singleton, so the three maps below are shared by every activity that calls in, and each
 * activity gets its own entry.
 */
@Singleton
class Ps2LaunchCoordinator @Inject constructor(
    private val maintenanceCoordinator: LibraryScanCoordinator,
    internal val database: RetrogradeDatabase,
    internal val gameFileResolver: GameFileResolver,
    internal val localSplitDiscResolver: LocalSplitDiscResolver,
    private val discStore: LastDiscStore,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Weak keys let an activity's entry go once the activity is collected. The entry is also
     * removed on dismissal, and it lets a later show call skip opening a second dialog while one
     * is showing.
     */
    private val dialogs = WeakHashMap<Activity, ComponentDialog>()
    /**
     * Shared by the multi-disc launch in show and by startLocalLaunch, so at most one launch of
     * either kind is registered per activity at a time.
     */
    private val launchJobs = WeakHashMap<Activity, Job>()
    /**
     * Covers only the checking phase of show: the job completes right after dialog.show() returns,
     * not when the dialog closes.
     */
    private val showJobs = WeakHashMap<Activity, Job>()

    fun show(
        context: Context,
        game: Game,
        discNumber: Int? = null,
        onLaunchStarted: () -> Unit = {},
        onDismissed: () -> Unit = {},
    ) {
        val activity = context.findActivity() ?: return
        if (game.isMultiDisc) {
            val discGroupKey = game.romKey
            // Example: romKey "a", discCount 2 and a system with a policy take the multi-disc
            // branch; the same game with discCount 1 or a blank romKey goes to the dialog path.
            if (!discGroupKey.isNullOrBlank() && game.discCount > 1 && SplitDiscRegistry.findSupportedPolicy(game.systemId) != null) {
                val lifecycleOwner = activity as? LifecycleOwner
                if (lifecycleOwner == null) {
                    onDismissed()
                    return
                }
                // Started lazily so that the duplicate check below can decide whether to keep the
                // job before any of its work runs.
                val job = lifecycleOwner.lifecycleScope.launch(start = CoroutineStart.LAZY) {
                    this@Ps2LaunchCoordinator.launch(activity, game, discNumber, onLaunchStarted, onDismissed)
                }
                // If an unfinished launch is already registered for this activity, the new job is
                // cancelled and the call ends without invoking onDismissed.
                synchronized(launchJobs) {
                    val current = launchJobs[activity]
                    if (current != null && !current.isCompleted) {
                        job.cancel()
                        return
                    }
                    launchJobs[activity] = job
                }
                // Runs on normal completion, failure or cancellation, so the slot is freed in
                // every case.
                job.invokeOnCompletion { clearLaunchJob(activity, job) }
                job.start()
                return
            }
        }
        val lifecycleOwner = activity as? LifecycleOwner ?: return
        val job = lifecycleOwner.lifecycleScope.launch(start = CoroutineStart.LAZY) {
            // A dialog already showing for this activity makes the new request a no-op.
            if (dialogs[activity]?.takeIf { it.isShowing } != null) {
                return@launch
            }
            // The dialog's ComposeView needs the activity as lifecycle, saved-state, view-model
            // and back-press owner; if any is missing nothing is shown and no callback fires.
            val owner = activity as? LifecycleOwner ?: return@launch
            val savedStateOwner = activity as? SavedStateRegistryOwner ?: return@launch
            val viewModelStoreOwner = activity as? ViewModelStoreOwner ?: return@launch
            val backPressedOwner = activity as? OnBackPressedDispatcherOwner ?: return@launch
            val assessment = Ps2Runtime.hardwareAssessment(activity)
            val installState = ExternalEmulator.installState(activity.packageManager)
            // Unsupported hardware is treated as Missing without querying the runtime; otherwise
            // the status is read on the IO dispatcher.
            val status = try {
                if (!assessment.isHardSupported) {
                    Ps2Runtime.RuntimeStatus.Missing
                } else {
                    withContext(ioDispatcher) { Ps2Runtime.runtimeStatus(activity) }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine ends as cancelled instead of showing a
                // toast and calling onDismissed.
                if (e is CancellationException) {
                    throw e
                }
                Toast.makeText(
                    activity,
                    e.message ?: activity.getString(ResourceIds.ps2_launch_failed),
                    Toast.LENGTH_LONG,
                ).show()
                onDismissed()
                return@launch
            }
            // runtimeUnavailable means the hardware is supported, but the runtime is not Ready and
            // no external emulator is installed, so neither option can run and the dialog offers
            // only Close.
            val runtimeReady = status == Ps2Runtime.RuntimeStatus.Ready
            val runtimeUnavailable = assessment.isHardSupported && !runtimeReady &&
                installState == ExternalEmulator.InstallState.NotInstalled
            // Any non-Ready status on capable hardware triggers a runtime scan, whether or not the
            // dialog is shown.
            if (assessment.isHardSupported && !runtimeReady) {
                maintenanceCoordinator.scanPs2Runtime()
            }
            // When the runtime is Ready and shouldLaunchDirectly agrees, no dialog is built. With
            // no dialog to close, success reports both onLaunchStarted and onDismissed.
            if (runtimeReady && shouldLaunchDirectly(assessment, installState)) {
                val started = startLocalLaunch(
                    activity,
                    game,
                    {
                        onLaunchStarted()
                        onDismissed()
                    },
                    { message ->
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        onDismissed()
                    },
                )
                // startLocalLaunch returns false when another launch is registered for this
                // activity or the activity has no lifecycle; the caller is still told the flow
                // ended.
                if (!started) {
                    onDismissed()
                }
                return@launch
            }

            // Stored before it is shown; the check at the start of later calls only treats it as
            // present once isShowing is true.
            val dialog = ComponentDialog(activity)
            dialog.setCancelable(true)
            dialogs[activity] = dialog

            fun dismiss() {
                dialog.dismiss()
                dialogs.remove(activity)
                onDismissed()
            }

            // Compose looks these owners up on the view tree, and the dialog's window does not get
            // them from the activity by itself; without a lifecycle owner the view fails when
            // attached.
            val composeView = ComposeView(activity)
            composeView.setViewTreeLifecycleOwner(owner)
            composeView.setViewTreeSavedStateRegistryOwner(savedStateOwner)
            composeView.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
            composeView.setViewTreeOnBackPressedDispatcherOwner(backPressedOwner)
            composeView.setContent {
                // All dialog content is laid out right-to-left regardless of locale.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    AppTheme {
                        // busy blocks repeated clicks and keeps the dialog open while a launch
                        // runs. errorMessage replaces the default message after a failed launch.
                        var busy by remember { mutableStateOf(false) }
                        var errorMessage by remember { mutableStateOf<String?>(null) }
                        val hardSupported = assessment.isHardSupported
                        val externalDescription = when (installState) {
                            ExternalEmulator.InstallState.NotInstalled ->
                                activity.getString(ResourceIds.external_emulator_not_installed)
                            is ExternalEmulator.InstallState.Outdated ->
                                activity.getString(ResourceIds.external_emulator_outdated)
                            is ExternalEmulator.InstallState.Installed ->
                                activity.getString(ResourceIds.external_emulator_installed)
                        }
                        // Precedence for title and message: unsupported hardware first, then
                        // unavailable runtime, then the normal launch text, with any recorded
                        // error taking the message slot.
                        val title = when {
                            !hardSupported -> activity.getString(ResourceIds.ps2_unsupported_title)
                            runtimeUnavailable -> activity.getString(ResourceIds.ps2_runtime_unavailable_title)
                            else -> activity.getString(ResourceIds.ps2_launch_title)
                        }
                        val message = when {
                            !hardSupported -> assessmentMessage(activity, assessment)
                            runtimeUnavailable -> statusMessage(activity, status)
                            else -> errorMessage ?: activity.getString(ResourceIds.ps2_launch_message)
                        }
                        // Two actions when something can run. The built-in button is additionally
                        // disabled unless the runtime is Ready, so with the runtime installing and
                        // an external emulator present only the external button works.
                        val actions = if (hardSupported && !runtimeUnavailable) {
                            listOf(
                                DialogAction(
                                    activity.getString(ResourceIds.ps2_play_builtin),
                                    {
                                        if (!busy) {
                                            busy = true
                                            // startLocalLaunch returns as soon as the job is
                                            // scheduled. The success and error callbacks run later
                                            // from that job, and both leave busy in a state that
                                            // allows another click.
                                            val started = startLocalLaunch(
                                                activity,
                                                game,
                                                {
                                                    onLaunchStarted()
                                                    dismiss()
                                                },
                                                { error ->
                                                    errorMessage = activity.getString(
                                                        ResourceIds.ps2_launch_failed_format,
                                                        error,
                                                    )
                                                    busy = false
                                                },
                                            )
                                            // Nothing was scheduled (for example another launch is
                                            // running), so busy is cleared at once to re-enable
                                            // the buttons.
                                            if (!started) {
                                                busy = false
                                            }
                                        }
                                    },
                                    Color(0xFFE6B43C),
                                    Color(0xFF1F1400),
                                    Color(0xFFFFDD83),
                                    activity.getString(ResourceIds.ps2_play_builtin_description),
                                    !busy && runtimeReady,
                                ),
                                DialogAction(
                                    text = if (installState == ExternalEmulator.InstallState.NotInstalled) {
                                        activity.getString(ResourceIds.external_emulator_install)
                                    } else {
                                        activity.getString(ResourceIds.external_emulator_open)
                                    },
                                    onClick = {
                                        if (!busy) {
                                            busy = true
                                            // NotInstalled opens the install page and closes.
                                            // Outdated closes, then asks whether to update or
                                            // launch anyway. Installed launches directly, closing
                                            // on success or showing the error and re-enabling on
                                            // failure.
                                            when (installState) {
                                                ExternalEmulator.InstallState.NotInstalled -> {
                                                    ExternalEmulator.openInstallPage(activity)
                                                    dismiss()
                                                }
                                                is ExternalEmulator.InstallState.Outdated -> {
                                                    // onDismissed fires here before the update prompt,
                                                    // so a later launch-anyway reports onLaunchStarted
                                                    // after onDismissed.
                                                    dismiss()
                                                    activity.showPs2PluginUpdateDialog(
                                                        { ExternalEmulator.openUpdatePage(activity) },
                                                        {
                                                            ExternalEmulatorLauncher.launch(activity, game.fileUri)
                                                                .onSuccess { onLaunchStarted() }
                                                        },
                                                        {},
                                                    )
                                                }
                                                is ExternalEmulator.InstallState.Installed -> {
                                                    ExternalEmulatorLauncher.launch(activity, game.fileUri)
                                                        .onSuccess {
                                                            onLaunchStarted()
                                                            dismiss()
                                                        }
                                                        .onFailure { error ->
                                                            errorMessage = activity.getString(
                                                                ResourceIds.external_emulator_failed_format,
                                                                error.message
                                                                    ?: activity.getString(ResourceIds.unknown_error),
                                                            )
                                                            busy = false
                                                        }
                                                }
                                            }
                                        }
                                    },
                                    containerColor = ExternalActionColor,
                                    note = externalDescription,
                                    enabled = !busy,
                                ),
                            )
                        } else {
                            // The Close action routes through dismiss so the caller is still
                            // notified.
                            listOf(
                                DialogAction(
                                    activity.getString(ResourceIds.close),
                                    ::dismiss,
                                    containerColor = AppColors.buttonNeutral,
                                    borderColor = AppColors.buttonNeutralAccent,
                                ),
                            )
                        }
                        // The dismiss request passed to the dialog is ignored while busy.
                        AppDialog(
                            true,
                            DrawableIds.ps2Icon,
                            title,
                            message,
                            actions,
                            {
                                // Keep the dialog open while a launch is in progress.
                                if (!busy) {
                                    dismiss()
                                }
                            },
                        )
                    }
                }
            }
            // Handles dismissals that bypass the local dismiss function; it clears the entry but
            // does not call onDismissed.
            dialog.setOnDismissListener { dialogs.remove(activity) }
            dialog.setContentView(composeView)
            dialog.show()
        }
        // The same guard as for launches: a second show for this activity while the first is still
        // checking is dropped without callbacks.
        synchronized(showJobs) {
            val current = showJobs[activity]
            if (current != null && !current.isCompleted) {
                job.cancel()
                return
            }
            showJobs[activity] = job
        }
        job.invokeOnCompletion { clearShowJob(activity, job) }
        job.start()
    }

    /**
     * Every failure, whether a require, error, check, a cancelled picker or a launcher error,
     * becomes a failed Result. Its message is shown as a toast before onDismissed.
     */
    private suspend fun launch(
        activity: Activity,
        game: Game,
        discNumber: Int?,
        onLaunchStarted: () -> Unit,
        onDismissed: () -> Unit,
    ) {
        // Any pending cache deletions are awaited before the disc set is resolved and a lease is
        // opened.
        DeleteNotifier.awaitPendingDeletes(activity.applicationContext)
        val lease = CacheSessions.startSession(activity.applicationContext, "ps2-resolve")
        val leaseId = lease.sessionId
        // Once the launcher has taken over the lease it must not be closed here.
        var handedOff = false
        val result = try {
            runCatching {
                val assessment = Ps2Runtime.hardwareAssessment(activity)
                // require throws with the assessment text as its message, and that text becomes
                // the toast.
                require(assessment.isHardSupported) { assessmentMessage(activity, assessment) }
                val status = withContext(ioDispatcher) { Ps2Runtime.runtimeStatus(activity) }
                // A non-Ready runtime schedules a runtime scan and then fails with the status
                // text.
                if (status != Ps2Runtime.RuntimeStatus.Ready) {
                    maintenanceCoordinator.scanPs2Runtime()
                    error(statusMessage(activity, status))
                }
                val discs = withContext(ioDispatcher) { loadLibrary(game) }
                // An empty disc set asks for a filesystem rescan and fails with the no-discs
                // message.
                if (discs.isEmpty()) {
                    maintenanceCoordinator.scheduleScan(MaintenanceTrigger.FILESYSTEM_CHANGED)
                    error(activity.getString(ResourceIds.ps2_no_discs_found))
                }
                // show only reaches this method when romKey is non-blank, so this does not throw
                // for that caller.
                val discGroupKey = requireNotNull(game.romKey)
                val lastDisc = discStore.getLastInserted(game.systemId, discGroupKey)
                // selectDisc gets the found disc numbers, the last inserted disc and the requested
                // one. Resolved picks the disc with that number. Pick opens a picker preset to the
                // suggested number, and closing it without a choice aborts the launch.
                val disc = when (val selection = selectDisc(discs.map { it.number }, lastDisc, discNumber)) {
                    is DiscSelection.Resolved -> discs.first { it.number == selection.number }
                    is DiscSelection.Pick ->
                        pickDisc(activity, discs, selection.number)
                            ?: throw DiscSelectionCancelledException()
                }
                // The manifest lists every found disc with its absolute path, plus the chosen disc
                // number and the declared disc count.
                val manifest = Ps2DiscManifest(
                    discGroupKey,
                    game.discCount,
                    disc.number,
                    discs.map { Ps2DiscManifestEntry(it.number, it.file.absolutePath) },
                )
                // false means the lease is no longer valid; check then throws with the expired
                // message.
                check(CacheSessions.markPendingChecked(activity.applicationContext, leaseId, "ps2-ready")) {
                    "Cache preparation lease expired"
                }
                withContext(ioDispatcher) { Ps2Runtime.prepareLaunch(activity) }
                Ps2Launcher.play(
                    activity,
                    disc.file,
                    touchProfileSystemId = game.systemId,
                    touchProfileRomKey = discGroupKey,
                    discManifest = manifest,
                    playTrackingIdentity = PlayTrackingIdentity.fromGame(game, "ps2"),
                    cacheSessionId = leaseId,
                ).getOrThrow()
                handedOff = true
                lease.handOff()
                // The disc is remembered only after a successful hand-off, so a failed launch
                // leaves the stored choice unchanged.
                discStore.saveLastInserted(game.systemId, discGroupKey, disc.number)
            }
        } finally {
            if (!handedOff) {
                lease.close()
            }
        }
        // Toasts and callbacks run on the main thread. Success reports only onLaunchStarted, and
        // onDismissed is reserved for failure.
        withContext(Dispatchers.Main.immediate) {
            result
                .onSuccess { onLaunchStarted() }
                .onFailure { error ->
                    Toast.makeText(
                        activity,
                        error.message ?: activity.getString(ResourceIds.ps2_launch_failed),
                        Toast.LENGTH_LONG,
                    ).show()
                    onDismissed()
                }
        }
    }

    /**
     * The single-file launch resolves one cache file under the lease, prepares the runtime and
     * plays it. runCatching turns any throw, including lease errors, into a failed Result.
     */
    private suspend fun launchLocal(activity: Activity, game: Game): Result<Unit> = runCatching {
        DeleteNotifier.awaitPendingDeletes(activity.applicationContext)
        val lease = CacheSessions.startSession(activity.applicationContext, "ps2-resolve")
        val leaseId = lease.sessionId
        var handedOff = false
        try {
            val file = withContext(ioDispatcher) { resolveCacheFile(game, activity, leaseId) }
            withContext(ioDispatcher) { Ps2Runtime.prepareLaunch(activity) }
            Ps2Launcher.play(
                activity,
                file,
                touchProfileSystemId = game.systemId,
                touchProfileRomKey = game.romKey ?: PlayTrackingIdentity.fromGame(game, "ps2").localKey,
                playTrackingIdentity = PlayTrackingIdentity.fromGame(game, "ps2"),
                cacheSessionId = leaseId,
            ).getOrThrow()
            handedOff = true
            lease.handOff()
        } finally {
            if (!handedOff) {
                lease.close()
            }
        }
    }

    /**
     * Returns true once the job is registered and started, not when the game has launched; the
     * outcome arrives later through onLaunched or onError.
     */
    private fun startLocalLaunch(
        activity: Activity,
        game: Game,
        onLaunched: () -> Unit,
        onError: (String) -> Unit,
    ): Boolean {
        val lifecycleOwner = activity as? LifecycleOwner ?: return false
        val job = lifecycleOwner.lifecycleScope.launch(start = CoroutineStart.LAZY) {
            launchLocal(activity, game)
                .onSuccess { onLaunched() }
                .onFailure { error ->
                    if (error is CancellationException) {
                        throw error
                    }
                    onError(error.message ?: activity.getString(ResourceIds.ps2_launch_failed))
                }
        }
        // Uses the same map as the multi-disc path, so a running launch of either kind blocks this
        // one.
        synchronized(launchJobs) {
            val current = launchJobs[activity]
            if (current != null && !current.isCompleted) {
                job.cancel()
                return false
            }
            launchJobs[activity] = job
        }
        job.invokeOnCompletion { clearLaunchJob(activity, job) }
        job.start()
        return true
    }

    /**
     * The picker is UI, so it runs on the main thread. The launch coroutine stays suspended until
     * the picker resumes it.
     */
    private suspend fun pickDisc(
        activity: Activity,
        discs: List<LocalSplitDisc>,
        initialDiscNumber: Int,
    ): LocalSplitDisc? = withContext(Dispatchers.Main.immediate) {
        // The picker resumes once: with the picked disc, or null when it closes without a pick.
        chooseReplacementDisc(activity, initialDiscNumber, discs)
    }

    /**
     * Removes the entry only if it still holds this exact job, so a job registered later for the
     * same activity is kept.
     */
    private fun clearLaunchJob(activity: Activity, job: Job) {
        synchronized(launchJobs) {
            if (launchJobs[activity] === job) {
                launchJobs.remove(activity)
            }
        }
    }

    /**
     * The same identity check as clearLaunchJob, applied to show jobs.
     */
    private fun clearShowJob(activity: Activity, job: Job) {
        synchronized(showJobs) {
            if (showJobs[activity] === job) {
                showJobs.remove(activity)
            }
        }
    }

    companion object {
        /**
         * One string for each runtime status. It is used as the dialog message when the runtime is
         * unavailable and as the failure text in the multi-disc launch.
         */
        fun statusMessage(context: Context, status: Ps2Runtime.RuntimeStatus): String = when (status) {
            Ps2Runtime.RuntimeStatus.Ready -> context.getString(ResourceIds.ps2_status_ready)
            Ps2Runtime.RuntimeStatus.Installing -> context.getString(ResourceIds.ps2_status_installing)
            Ps2Runtime.RuntimeStatus.Missing -> context.getString(ResourceIds.ps2_status_missing)
            is Ps2Runtime.RuntimeStatus.Corrupt -> context.getString(ResourceIds.ps2_status_corrupt)
            is Ps2Runtime.RuntimeStatus.Failed -> context.getString(ResourceIds.ps2_status_failed)
        }

        /**
         * Builds a reason for the hardware support result and appends a fixed suffix. Supported
         * adds an empty reason, so only the suffix remains. UnsupportedAndroid formats its sdk
         * value into the text, and a blank process architecture is replaced by the unknown-value
         * string.
         */
        fun assessmentMessage(
            context: Context,
            assessment: Ps2Runtime.HardwareAssessment,
        ): String {
            val reason = when (val support = assessment.support) {
                Ps2Runtime.HardwareSupport.Supported -> ""
                is Ps2Runtime.HardwareSupport.UnsupportedAndroid ->
                    context.getString(ResourceIds.ps2_unsupported_android, support.sdk)
                is Ps2Runtime.HardwareSupport.UnsupportedAbi ->
                    context.getString(ResourceIds.ps2_unsupported_abi)
                is Ps2Runtime.HardwareSupport.UnsupportedProcessArchitecture ->
                    context.getString(
                        ResourceIds.ps2_unsupported_architecture,
                        support.processArchitecture.ifBlank { context.getString(ResourceIds.unknown_value) },
                    )
                is Ps2Runtime.HardwareSupport.MissingNativeRuntime ->
                    context.getString(ResourceIds.ps2_missing_native_runtime)
            }
            return reason + context.getString(ResourceIds.ps2_hardware_suffix)
        }
    }
}
