/*
 * Offers a choice between the classic launcher and the embedded DS emulator for one game, shows a
 * progress overlay while the embedded path runs, and performs that launch. Entry points are show,
 * which builds the choice dialog; launchEmbeddedWithProgress, which skips the choice and shows
 * only progress; and startGameLaunch, which both of them call. startGameLaunch validates the
 * runtime and ROM file on the IO dispatcher, then hands the file and preferences to
 * DsEmulationLauncher. Two per-activity maps hold state shared by all three: one keeps at most one
 * registered dialog per activity, the other at most one unfinished launch job per activity.
 */
package app.launch2

import android.app.Activity
import android.content.SharedPreferences
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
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
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.ds.DsOrientation
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import app.query2.DrawableResources as DrawableIds
import app.query2.ResourceIds
import app.model.Game
import app.palette.AppColors
import app.palette.ColorPalette
import app.multiplayer.premium.UturnTheme
import app.bios2.EmbeddedDsRuntime
import app.cache2.CacheSessions
import app.cache2.DeleteNotifier
import app.cache2.DiskFullDetector
import app.storage3.StorageManager2
import app.storage3.StorageSource
import app.ds.emulator.DsEmulationLauncher
import app.flow.mapping.SettingsManager
import app.playtime.PlayTrackingIdentity
import gamefiles.GameFileResolver
import preferences.SharedPreferencesProvider
import app.community.findByGameId
import app.touch.TouchProfileGameKey
import com.mellemex.uturn.app.di.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import feature.roms.components.RetroLaunchOverlayAction
import feature.roms.components.RetroLaunchOverlayDialog
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A singleton, so the two maps below are shared by every caller in the process.
 */
@Singleton
class DsLaunchCoordinator @Inject constructor(
    private val maintenanceCoordinator: LibraryScanCoordinator,
    private val directoriesManager: StorageManager2,
    private val database: RetrogradeDatabase,
    private val gameFileResolver: GameFileResolver,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Keyed weakly by activity, so an entry disappears once its activity is garbage collected. It
     * is read and written without a lock and blocks a second dialog while the first is still
     * showing.
     */
    private val activeDialogs = WeakHashMap<Activity, ComponentDialog>()
    /**
     * Guarded by synchronized blocks, because the completion handler that clears it can run on
     * whatever thread finishes the job.
     */
    private val activeLaunchJobs = WeakHashMap<Activity, Job>()

    /**
     * Builds and shows the choice dialog inside the activity's lifecycleScope. Each exit path runs
     * exactly one of onLaunchOld, onDismissed or onEmbeddedLaunchStarted. A failed embedded launch
     * keeps the dialog open and shows the error text instead.
     */
    fun show(
        activity: Activity,
        game: Game,
        onLaunchOld: () -> Unit,
        onEmbeddedLaunchStarted: () -> Unit = {},
        onDismissed: () -> Unit = {},
    ) {
        // An activity that is not a LifecycleOwner gets no dialog and no callback.
        val lifecycleOwner = activity as? LifecycleOwner ?: return
        lifecycleOwner.lifecycleScope.launch {
            if (activeDialogs[activity]?.isShowing == true) return@launch

            // This call suspends on the IO dispatcher, so by the time it returns the activity may
            // have finished or another call may have shown a dialog. The next line checks both
            // again.
            val initialStorageReady = isStorageReady()
            if (activity.isFinishing || activity.isDestroyed || activeDialogs[activity]?.isShowing == true) return@launch

            // A missing owner type ends the coroutine quietly, before any dialog is registered.
            val savedStateOwner = activity as? SavedStateRegistryOwner ?: return@launch
            val viewModelStoreOwner = activity as? ViewModelStoreOwner ?: return@launch
            val backPressedOwner = activity as? OnBackPressedDispatcherOwner ?: return@launch

            // A runtime that is not ready triggers scanDsRuntime here, so the polling loop in the
            // dialog can later see it become valid.
            if (!initialStorageReady) {
                maintenanceCoordinator.scanDsRuntime()
            }

            val dialog = ComponentDialog(activity).apply {
                setCancelable(true)
            }
            // Registered before the content is set, so an overlapping show or
            // launchEmbeddedWithProgress on the same activity is refused once this dialog is
            // showing.
            activeDialogs[activity] = dialog

            // Setting the owners on the ComposeView itself makes the composition find the
            // activity's lifecycle, saved state, view models and back dispatcher, not those of the
            // dialog window.
            val composeView = ComposeView(activity).apply {
                setViewTreeLifecycleOwner(lifecycleOwner)
                setViewTreeSavedStateRegistryOwner(savedStateOwner)
                setViewTreeViewModelStoreOwner(viewModelStoreOwner)
                setViewTreeOnBackPressedDispatcherOwner(backPressedOwner)
                setContent {
                    // Content is always laid out right-to-left, whatever the device locale.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                        UturnTheme(
                            dynamicColor = false,
                            dynamicContrast = false,
                            highContrast = false,
                        ) {
                            // Re-check the runtime every 500 ms until it becomes available.
                            val isStorageReady by produceState(initialStorageReady) {
                                // produceState starts with the value read before the dialog
                                // opened. If that value was false, it polls until it turns true
                                // and then stops; if it was already true, the loop never runs.
                                // Leaving the composition cancels the loop.
                                while (!value) {
                                    delay(500)
                                    value = this@DsLaunchCoordinator.isStorageReady()
                                }
                            }
                            // While true, the whole dialog content becomes the progress overlay.
                            var launching by remember { mutableStateOf(false) }
                            // Holds the failure text from the last embedded attempt and replaces
                            // the ready message until the next attempt clears it.
                            var errorMessage by remember { mutableStateOf<String?>(null) }
                            // The registration is removed before the caller's callback runs, so a
                            // callback that calls show again for the same activity is not refused.
                            fun dismiss(invokeAfter: () -> Unit) {
                                dialog.dismiss()
                                activeDialogs.remove(activity)
                                invokeAfter()
                            }

                            if (launching) {
                                DsLaunchProgressOverlay(activity)
                            } else {
                                val titleText = activity.getString(ResourceIds.ds_launch_dialog_title)
                                // Before the runtime is ready, the preparing text always wins.
                                // After that, a stored error takes the place of the ready text.
                                val messageText = if (isStorageReady) {
                                    errorMessage ?: activity.getString(ResourceIds.ds_launch_dialog_message_ready)
                                } else {
                                    activity.getString(ResourceIds.ds_launch_dialog_message_preparing)
                                }

                                RetroLaunchOverlayDialog(
                                    visible = true,
                                    imageRes = DrawableIds.retroLaunchIcon,
                                    title = titleText,
                                    message = messageText,
                                    actions = listOf(
                                        RetroLaunchOverlayAction(
                                            text = activity.getString(ResourceIds.ds_launch_action_classic),
                                            onClick = { dismiss(onLaunchOld) },
                                            containerColor = Color(ColorPalette.colorSlot04.toULong()),
                                            note = activity.getString(ResourceIds.ds_launch_action_classic_note),
                                        ),
                                        RetroLaunchOverlayAction(
                                            text = activity.getString(ResourceIds.ds_launch_action_embedded),
                                            onClick = {
                                                if (launching) return@RetroLaunchOverlayAction
                                                errorMessage = null
                                                launching = true
                                                dialog.setCancelable(false)
                                                val started = startGameLaunch(
                                                    activity = activity,
                                                    game = game,
                                                    onSuccess = {
                                                        onEmbeddedLaunchStarted()
                                                        dismiss {}
                                                    },
                                                    onFailure = { message ->
                                                        dialog.setCancelable(true)
                                                        launching = false
                                                        errorMessage = message
                                                    },
                                                )
                                                if (!started) {
                                                    // A false return means no job started: either the
                                                    // activity is not a LifecycleOwner, or another
                                                    // launch for it has not completed. Neither callback
                                                    // will then run, so the dialog is unlocked here
                                                    // instead.
                                                    dialog.setCancelable(true)
                                                    launching = false
                                                }
                                            },
                                            containerColor = Color(0xFFE6B43C),
                                            contentColor = Color(0xFF1F1400),
                                            borderColor = Color(0xFFFFDD83),
                                            note = if (isStorageReady) {
                                                // The note, and the enabled flag below it, follow
                                                // the polled readiness. The embedded button stays
                                                // disabled until validation succeeds.
                                                activity.getString(ResourceIds.ds_launch_action_embedded_note_ready)
                                            } else {
                                                activity.getString(ResourceIds.ds_launch_action_embedded_note_preparing)
                                            },
                                            enabled = isStorageReady,
                                        ),
                                        RetroLaunchOverlayAction(
                                            text = activity.getString(ResourceIds.cancel),
                                            onClick = { dismiss(onDismissed) },
                                            containerColor = AppColors.instance.primaryBlue,
                                            contentColor = AppColors.instance.white,
                                            borderColor = AppColors.instance.secondaryGreen,
                                        ),
                                    ),
                                    onDismissRequest = { dismiss(onDismissed) },
                                )
                            }
                        }
                    }
                }
            }
            // The dialog shows only after it is registered and its content is set.
            dialog.setContentView(composeView)
            dialog.show()
        }
    }

    /**
     * Shows a non-cancelable progress dialog and starts the embedded launch right away, with no
     * choice step. It returns false, and calls neither callback, if the activity is finishing,
     * destroyed, missing an owner type, already showing a registered dialog, or already running a
     * launch.
     */
    fun launchEmbeddedWithProgress(
        activity: Activity,
        game: Game,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit,
    ): Boolean {
        // These checks run synchronously, before any dialog is created. A false return therefore
        // leaves nothing on screen.
        if (activity.isFinishing || activity.isDestroyed) return false
        val lifecycleOwner = activity as? LifecycleOwner ?: return false
        val savedStateOwner = activity as? SavedStateRegistryOwner ?: return false
        val viewModelStoreOwner = activity as? ViewModelStoreOwner ?: return false
        val backPressedOwner = activity as? OnBackPressedDispatcherOwner ?: return false
        if (activeDialogs[activity]?.isShowing == true) return false

        val dialog = ComponentDialog(activity).apply {
            setCancelable(false)
        }
        // This overwrites any earlier entry whose dialog is no longer showing.
        activeDialogs[activity] = dialog

        val progressView = ComposeView(activity).apply {
            setViewTreeLifecycleOwner(lifecycleOwner)
            setViewTreeSavedStateRegistryOwner(savedStateOwner)
            setViewTreeViewModelStoreOwner(viewModelStoreOwner)
            setViewTreeOnBackPressedDispatcherOwner(backPressedOwner)
            setContent {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    UturnTheme(
                        dynamicColor = false,
                        dynamicContrast = false,
                        highContrast = false,
                    ) {
                        // Unlike show, this dialog has no choice step and no error state. A
                        // failure closes it and goes straight to onFailure.
                        DsLaunchProgressOverlay(activity)
                    }
                }
            }
        }
        dialog.setContentView(progressView)
        dialog.show()

        val started = startGameLaunch(
            activity = activity,
            game = game,
            onSuccess = {
                dialog.dismiss()
                if (activeDialogs[activity] === dialog) activeDialogs.remove(activity)
                onSuccess()
            },
            onFailure = { message ->
                dialog.dismiss()
                if (activeDialogs[activity] === dialog) activeDialogs.remove(activity)
                onFailure(message)
            },
        )
        // The job never started, so no callback will close the progress dialog. It is closed here,
        // and the caller sees only the false return.
        if (!started) {
            dialog.dismiss()
            if (activeDialogs[activity] === dialog) activeDialogs.remove(activity)
        }
        return started
    }

    /**
     * Returns true once a launch job is started, and exactly one of onSuccess or onFailure is
     * expected from it. Returns false, with no callback, if the activity is not a LifecycleOwner
     * or a previous launch for it has not completed.
     */
    fun startGameLaunch(
        activity: Activity,
        game: Game,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit,
    ): Boolean {
        val lifecycleOwner = activity as? LifecycleOwner ?: return false
        // The job is created LAZY so that it can be checked against the running job and registered
        // before its body runs. A refused duplicate is cancelled without executing any of its
        // work.
        val launchJob = lifecycleOwner.lifecycleScope.launch(start = CoroutineStart.LAZY) {
            val appContext = activity.applicationContext
            // Pending deletes are awaited before a cache session opens for this resolve.
            DeleteNotifier.awaitPendingDeletes(appContext)
            val cacheSession = CacheSessions.startSession(appContext, "ds-resolve")
            // Becomes true only after DsEmulationLauncher succeeds. The finally block uses it to
            // decide whether this coroutine still owns the cache session.
            var transferredToActivity = false
            try {
                // Validation, the database query and file checks run on the IO dispatcher.
                // runCatching turns each thrown error into a failed Result instead of ending the
                // coroutine.
                val resolvedFileResult = withContext(ioDispatcher) {
                    runCatching {
                        // An invalid runtime starts a new scan and then fails this attempt. The
                        // user must try again once the scan has run.
                        if (EmbeddedDsRuntime.validateRuntime(directoriesManager) !is EmbeddedDsRuntime.ValidationResult.Valid) {
                            maintenanceCoordinator.scanDsRuntime()
                            throw IllegalStateException(activity.getString(ResourceIds.ds_launch_error_runtime_missing))
                        }
                        val secondaryUris = database.getSecondaryDao().findByGameId(game.id)
                        // A virtual source, or a standard source with an empty file list, leaves
                        // null and ends in the file-missing error.
                        val resolvedFile = when (val source = gameFileResolver.resolve(game, secondaryUris, includeVirtualAssets = false)) {
                            is StorageSource.StandardSource -> source.files.firstOrNull()
                            is StorageSource.VirtualSource -> null
                        } ?: throw IllegalStateException(activity.getString(ResourceIds.ds_launch_error_file_missing))

                        // require throws IllegalArgumentException, and runCatching captures it
                        // like the other errors.
                        require(resolvedFile.isFile && resolvedFile.canRead()) {
                            activity.getString(ResourceIds.ds_launch_error_file_unreadable)
                        }
                        // The comparison ignores case, so "Game.NDS" passes and "game.zip" fails
                        // with that name in the message.
                        require(resolvedFile.extension.equals("nds", ignoreCase = true)) {
                            activity.getString(ResourceIds.ds_launch_error_wrong_extension, resolvedFile.name)
                        }
                        // A false return from markPendingChecked fails the launch with an
                        // IllegalStateException.
                        check(
                            CacheSessions.markPendingChecked(
                                context = activity.applicationContext,
                                sessionId = cacheSession.sessionId,
                                owner = "ds-ready",
                            ),
                        ) { "Cache preparation lease expired" }
                        // The messages built above do not reach onFailure. Each error is reduced
                        // further down to either the disk-full text or the generic text.
                        resolvedFile
                    }
                }

                // mapCatching runs on the lifecycleScope's main dispatcher, so the activity launch
                // happens there. An exception from getOrThrow becomes a failed Result.
                val result = resolvedFileResult.mapCatching { resolvedFile ->
                    val touchProfileKey = TouchProfileGameKey.fromFileName(game.systemId, game.fileName)
                    val sharedPreferences = SharedPreferencesProvider.getPreferences(appContext)
                    // All three conditions must hold, and both preferences default to true. For
                    // example, global on, system off, not overridden gives false.
                    val optionEnabled = sharedPreferences.getBoolean(activity.getString(ResourceIds.pref_key_ds_option_global), true) &&
                        sharedPreferences.getBoolean(activity.getString(ResourceIds.pref_key_ds_option_system), true) &&
                        !SettingsManager.Companion.isGameOverridden(game)
                    val title = game.title
                    DsEmulationLauncher.launchGame(
                        activity,
                        resolvedFile,
                        if (title.isBlank()) game.fileName else title,
                        touchProfileKey.systemId,
                        touchProfileKey.romKey,
                        optionEnabled,
                        resolveOrientationPref(activity, sharedPreferences),
                        PlayTrackingIdentity.fromGame(game, "ds"),
                        cacheSession.sessionId,
                    ).getOrThrow()
                    // The flag is set only after launchGame succeeds. From then on, the session
                    // whose id went to the launcher is handed off and is not closed in the finally
                    // block.
                    transferredToActivity = true
                    cacheSession.handOff()
                }

                // A Result is either success or failure, so exactly one of the two callbacks runs
                // here.
                result.onSuccess { onSuccess() }
                result.exceptionOrNull()?.let { error ->
                    onFailure(
                        if (DiskFullDetector.isOutOfSpace(error)) {
                            activity.getString(ResourceIds.error_disk_full)
                        } else {
                            activity.getString(ResourceIds.ds_launch_error_generic)
                        },
                    )
                }
            } finally {
                // On every failure the session is closed, including when the error came from
                // resolving, validating or launching.
                if (!transferredToActivity) {
                    cacheSession.close()
                }
            }
        }

        // Allows one unfinished job per activity. A completed job left in the map does not block a
        // new one.
        synchronized(activeLaunchJobs) {
            val existingJob = activeLaunchJobs[activity]
            if (existingJob != null && !existingJob.isCompleted) {
                launchJob.cancel()
                return false
            }
            activeLaunchJobs[activity] = launchJob
        }
        // This handler also fires when the job is cancelled. The identity check keeps a later
        // job's entry in place.
        launchJob.invokeOnCompletion {
            synchronized(activeLaunchJobs) {
                if (activeLaunchJobs[activity] === launchJob) {
                    activeLaunchJobs.remove(activity)
                }
            }
        }
        // The job starts only after it is registered, so a second call racing this one sees it as
        // existing.
        launchJob.start()
        return true
    }
    /**
     * Turns the stored orientation choice for the "nds" system into a DsOrientation.
     */
    private fun resolveOrientationPref(
        activity: Activity,
        sharedPreferences: SharedPreferences,
    ): DsOrientation {
        val orientationMode = SettingsManager.Companion.systemPreferenceKey(
            activity.getString(ResourceIds.pref_key_orientation),
            "nds",
        )
        // With nothing stored, the DEFAULT value is parsed. The portrait-default preference then
        // decides, and it defaults to true. So an untouched install gives PORTRAIT, and turning
        // that preference off gives DEVICE.
        return when (
            SettingsManager.OrientationMode.Companion.fromValue(
                sharedPreferences.getString(orientationMode, SettingsManager.OrientationMode.DEFAULT.value),
            )
        ) {
            SettingsManager.OrientationMode.PORTRAIT -> DsOrientation.PORTRAIT
            SettingsManager.OrientationMode.LANDSCAPE -> DsOrientation.LANDSCAPE
            SettingsManager.OrientationMode.DEFAULT -> {
                if (sharedPreferences.getBoolean(activity.getString(ResourceIds.pref_key_ds_portrait_default), true)) {
                    DsOrientation.PORTRAIT
                } else {
                    DsOrientation.DEVICE
                }
            }
        }
    }

    /**
     * Any exception thrown during validation counts as not ready, never as an error. show uses
     * this result for its initial state and for each 500 ms poll.
     */
    suspend fun isStorageReady(): Boolean {
        return withContext(ioDispatcher) {
            runCatching {
                EmbeddedDsRuntime.validateRuntime(directoriesManager) is EmbeddedDsRuntime.ValidationResult.Valid
            }.getOrDefault(false)
        }
    }
}
