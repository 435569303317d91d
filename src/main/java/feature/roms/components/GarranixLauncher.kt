/*
 * Takes a game file from a tap to a running emulator activity and watches for that activity to
 * report that it has booted. launchGame checks storage permission and that the file exists.
 * launchWithMultiplayerCheck may first ask about the legacy multiplayer setting. launchGarranix
 * then prepares the launch intent off the main thread, and launchGameSuspend starts the activity.
 * Before the start, startBootWatch registers a receiver for broadcasts that carry the same launch
 * id, and it arms a timeout that reports to Sentry. onLaunchStarted runs only when the boot
 * broadcast arrives, never on timeout or cancel. If the activity is not started, the intent's
 * cache session is removed. PlayGameButton looks up a ROM by file name and hands it to a callback,
 * or schedules a library scan when the ROM is not found.
 */
package feature.roms.components

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.mellemex.uturn.app.R
import app.cache2.CacheSessions
import alertdialog.CustomAlertDialog
import app.launch.GarranixLaunchPreparationResult
import app.launch.Util
import app.launch.hasStoragePermission
import app.launch.prepareGarranixLaunch
import app.lan.NetplayMode
import app.model.Game
import app.effects.ShadowStyles
import app.palette.AppTypography
import app.palette.ColorPalette
import app.palette.AppColors.primaryBlue as PrimaryAccent
import app.playtime.PlayTrackingIdentity
import app.zendetix.storageDirectory
import app.multiplayer.premium.UturnTheme as AppTheme
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import androidx.work.WorkManager
import app.session.CoreNotifications
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.fromContext
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.MultiplayerSettingsStore
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher
import io.sentry.SentryLevel
import io.sentry.Sentry
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Both actions are listened for by the non-exported receiver in startBootWatch, so only broadcasts
 * from within the app reach it.
 */
private const val GAME_BOOTED_ACTION = "com.mellemex.uturn.garranix.action.GAME_BOOTED"
private const val BOOT_PROGRESS_ACTION = "com.mellemex.uturn.garranix.action.BOOT_PROGRESS"
/**
 * The same launch id must appear on the launch intent and on each broadcast, so broadcasts from an
 * earlier or parallel launch are ignored.
 */
private const val LAUNCH_ID_EXTRA = "com.mellemex.uturn.garranix.LaunchId"
/**
 * After 45 seconds with no boot broadcast, the watch gives up, reports to Sentry and shows a
 * toast.
 */
private const val BOOT_TIMEOUT_MILLISECONDS = 45_000L

/**
 * Returns true only when startActivity returned without throwing. A failed preparation result
 * shows its own message, or the generic error, and returns false. Ownership of the intent's cache
 * session passes to this function, which clears it on every path where the activity was not
 * started.
 */
suspend fun launchGameSuspend(
    context: Context,
    launch: GarranixLaunchPreparationResult,
    onLaunchStarted: () -> Unit = {},
    onActivityStarted: () -> Unit = {},
): Boolean {
    val launchIntent = launch.intent
    var bootWatch: CancelAction? = null
    var activityStarted = false
    try {
        // Main.immediate runs at once when the caller is already on the main thread; the receiver
        // and the timeout also run there.
        return withContext(Dispatchers.Main.immediate) {
            // A launch cancelled before this point starts nothing, and the finally block then only
            // clears the cache.
            ensureActive()
            if (launch.success && launchIntent != null) {
                // The watch is registered before startActivity, so a boot broadcast sent right
                // after the activity comes up is not missed.
                bootWatch = startBootWatch(context, launchIntent, onLaunchStarted)
                context.startActivity(launchIntent)
                // This is set only after startActivity returns. If startActivity throws, the
                // finally block cancels the already-registered watch.
                activityStarted = true
                onActivityStarted()
                true
            } else {
                Toast.makeText(
                    context,
                    launch.message ?: context.getString(R.string.garranix_launch_error),
                    Toast.LENGTH_SHORT,
                ).show()
                false
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancellation is not shown to the user as a launch failure.
        throw e
    } catch (e: Exception) {
        Timber.d(e, "GARRANIX activity launch failed")
        withContext(Dispatchers.Main.immediate) {
            Toast.makeText(context, R.string.garranix_launch_error, Toast.LENGTH_SHORT).show()
        }
        return false
    } finally {
        // The emulator activity never started: stop watching for its boot and drop the cache session.
        if (!activityStarted) {
            // NonCancellable lets the cleanup finish even when the coroutine was cancelled.
            // Running on main keeps the watch's unsynchronized state on the same thread as its
            // receiver and timeout.
            withContext(NonCancellable + Dispatchers.Main.immediate) {
                bootWatch?.cancel()
            }
            if (launchIntent != null) {
                clearSessionCache(context, launchIntent)
            }
        }
    }
}

/**
 * Only LegacySettings mode with an Activity context consults the multiplayer settings store; every
 * other case launches directly with the given mode.
 */
fun launchWithMultiplayerCheck(
    file: File,
    context: Context,
    onLaunchStarted: () -> Unit,
    identity: PlayTrackingIdentity,
    network: NetplayMode,
) {
    val activity = context as? Activity
    if (network != NetplayMode.LegacySettings || activity == null) {
        launchGarranix(file, context, onLaunchStarted, identity, network)
        return
    }

    with(
        context.fromContext().settingsStore(),
    ) {
        if (!snapshot().enabled) {
            launchGarranix(file, context, onLaunchStarted, identity, network)
        } else {
            // The solo choice turns the stored setting off before launching in Solo mode. Continue
            // keeps the caller's mode. Dismissing the dialog launches nothing.
            showGarranixMultiplayerLaunchDialog(
                activity,
                onLaunch = {
                    setEnabled(false)
                    launchGarranix(file, context, onLaunchStarted, identity, NetplayMode.Solo)
                },
                onContinue = {
                    launchGarranix(file, context, onLaunchStarted, identity, network)
                },
            )
        }
    }
}

/**
 * Without storage permission, this shows a toast, opens the storage picker and returns without
 * launching. Nothing retries the launch after access is granted.
 */
fun launchGame(
    context: Context,
    game: Game,
    network: NetplayMode = NetplayMode.Solo,
    onLaunchStarted: () -> Unit = {},
) {
    if (!hasStoragePermission(context)) {
        Toast.makeText(
            context,
            context.getString(R.string.storage_permission_required_launch),
            Toast.LENGTH_SHORT,
        ).show()
        StorageFrameworkPickerLauncher.launch(context)
        return
    }

    // A file resolved from the game's URI is used first; otherwise the file name is looked up in
    // the storage directory. For example, an unresolvable URI with fileName "a.iso" checks
    // storageDirectory/a.iso.
    val file = Util.resolveLocalFile(context, game.fileUri)
        ?: File(storageDirectory, game.fileName)
    if (!file.exists()) {
        Toast.makeText(
            context,
            context.getString(R.string.garranix_launch_file_missing, file.absolutePath),
            Toast.LENGTH_SHORT,
        ).show()
        return
    }

    launchWithMultiplayerCheck(
        file = file,
        context = context,
        onLaunchStarted = onLaunchStarted,
        identity = PlayTrackingIdentity.fromGame(game, "garranix"),
        network = network,
    )
}

/**
 * The context must be a LifecycleOwner; otherwise the call only logs a warning. The coroutine
 * lives in that owner's lifecycleScope, so destroying the owner cancels a pending launch.
 */
fun launchGarranix(
    file: File,
    context: Context,
    onLaunchStarted: () -> Unit,
    identity: PlayTrackingIdentity,
    network: NetplayMode,
) {
    val lifecycleOwner = context as? LifecycleOwner
    if (lifecycleOwner == null) {
        Timber.w("GARRANIX launch requires a lifecycle owner")
        return
    }
    lifecycleOwner.lifecycleScope.launch {
        var preparedLaunch: GarranixLaunchPreparationResult? = null
        try {
            // Preparation runs on IO and may create a cache session that must be removed if the
            // launch never happens.
            withContext(Dispatchers.IO) {
                preparedLaunch = prepareGarranixLaunch(
                    context.applicationContext,
                    file,
                    identity,
                    network,
                )
            }
            val launch = requireNotNull(preparedLaunch)
            // Clearing the local reference hands cleanup to launchGameSuspend. The finally below
            // then clears the cache only when preparation finished but the handoff never happened,
            // for example when cancellation hit while returning from IO.
            preparedLaunch = null
            launchGameSuspend(context, launch, onLaunchStarted)
        } finally {
            preparedLaunch?.intent?.let { clearSessionCache(context, it) }
        }
    }
}

/**
 * Removes the cache session whose id is in the intent. NonCancellable lets it run from a finally
 * of a cancelled coroutine, and runCatching drops any failure so cleanup cannot throw.
 */
private suspend fun clearSessionCache(context: Context, intent: Intent) {
    withContext(NonCancellable + Dispatchers.IO) {
        runCatching {
            CacheSessions.removeSession(
                context.applicationContext,
                intent.getStringExtra("com.mellemex.uturn.cache.extra.SESSION_ID"),
            )
        }
    }
}

/**
 * The returned CancelAction stops watching without calling onLaunchStarted. A launch intent
 * without the launch id extra makes requireNotNull throw here, and launchGameSuspend then reports
 * a launch error.
 */
private fun startBootWatch(
    context: Context,
    launchIntent: Intent,
    onLaunchStarted: () -> Unit,
): CancelAction {
    val appContext = context.applicationContext
    val launchId = requireNotNull(launchIntent.getStringExtra(LAUNCH_ID_EXTRA))
    val handler = Handler(Looper.getMainLooper())
    val activityState = ActivityLifecycleState()
    var booted = false
    val elapsedStart = SystemClock.elapsedRealtime()
    lateinit var receiver: BroadcastReceiver
    lateinit var timeout: Runnable

    // The flag makes release run once. Whichever comes first of the boot broadcast, the timeout or
    // a cancel does the cleanup, and later calls return at once. The flag is set on all three
    // paths, not only on boot.
    fun release(notify: Boolean) {
        if (booted) return
        booted = true
        handler.removeCallbacks(timeout)
        // unregisterReceiver throws for a receiver that is not registered, so a failure here is
        // swallowed.
        runCatching { appContext.unregisterReceiver(receiver) }
        if (notify) onLaunchStarted()
    }

    receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null || intent.getStringExtra(LAUNCH_ID_EXTRA) != launchId) return
            when (intent.action) {
                // Progress values are only stored; they are read by the timeout when it reports
                // where the boot stopped.
                BOOT_PROGRESS_ACTION -> activityState.update(
                    intent.getStringExtra("phase"),
                    intent.getBooleanExtra("resumed", false),
                    intent.getBooleanExtra("surface_ready", false),
                    intent.getBooleanExtra("java_gl", false),
                )
                GAME_BOOTED_ACTION -> {
                    if (intent.getStringExtra(LAUNCH_ID_EXTRA) == launchId) {
                        release(notify = true)
                    }
                }
            }
        }
    }
    // On timeout, tags the global Sentry scope with the last reported progress and the elapsed
    // time. elapsedRealtime is monotonic, and coerceAtLeast(0) keeps the value non-negative. For
    // example, a start at 1,000 ms and a firing at 46,000 ms give 45000.
    timeout = Runnable {
        Sentry.configureScope { scope ->
            scope.setTag("launch.engine", "GARRANIX")
            scope.setTag("launch.phase", "boot_confirmation")
            scope.setTag("garranix.boot_phase", activityState.state)
            scope.setTag("garranix.java_gl", activityState.isFocused.toString())
            scope.setExtra("garranix.resumed", activityState.isActive.toString())
            scope.setExtra("garranix.surface_ready", activityState.isVisible.toString())
            scope.setExtra(
                "garranix.elapsed_ms",
                (SystemClock.elapsedRealtime() - elapsedStart).coerceAtLeast(0).toString(),
            )
            Sentry.captureMessage(
                "GARRANIX boot confirmation timed out",
                SentryLevel.ERROR,
            )
        }
        // notify is false, so a launch that times out never calls onLaunchStarted. A later boot
        // broadcast is ignored because the receiver is already gone.
        release(notify = false)
        Toast.makeText(context, R.string.garranix_launch_boot_timeout, Toast.LENGTH_LONG).show()
    }

    val filter = IntentFilter(GAME_BOOTED_ACTION).apply {
        addAction(BOOT_PROGRESS_ACTION)
    }
    ContextCompat.registerReceiver(appContext, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    // The timer is armed only after the receiver is registered, so any release that follows finds
    // both in place.
    handler.postDelayed(timeout, BOOT_TIMEOUT_MILLISECONDS)
    return CancelAction {
        release(notify = false)
    }
}

/**
 * Shows a Compose overlay inside a ComponentDialog. Each action dismisses the dialog before
 * running its callback. Back or outside dismissal closes the dialog without calling either
 * callback.
 */
fun showGarranixMultiplayerLaunchDialog(
    activity: Activity,
    onLaunch: () -> Unit,
    onContinue: () -> Unit,
) {
    val lifecycleOwner = activity as? LifecycleOwner
    val savedStateRegistryOwner = activity as? SavedStateRegistryOwner
    val viewModelStoreOwner = activity as? ViewModelStoreOwner
    val backPressedDispatcherOwner = activity as? OnBackPressedDispatcherOwner
    val dialog = ComponentDialog(activity)
    dialog.setCancelable(true)
    // Each owner is set only when the activity implements it; a missing owner is skipped and not
    // replaced.
    val composeView = ComposeView(activity)
    // The dialog window has no view tree owners of its own, so borrow the activity's.
    if (lifecycleOwner != null) {
        composeView.setViewTreeLifecycleOwner(lifecycleOwner)
    }
    if (savedStateRegistryOwner != null) {
        composeView.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
    }
    if (viewModelStoreOwner != null) {
        composeView.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
    }
    if (backPressedDispatcherOwner != null) {
        composeView.setViewTreeOnBackPressedDispatcherOwner(backPressedDispatcherOwner)
    }
    composeView.setContent {
        // Layout direction inside the dialog is forced to right-to-left, whatever the device
        // locale is.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            AppTheme {
                RetroLaunchOverlayDialog(
                    visible = true,
                    imageRes = R.drawable.ic_local_network,
                    title = activity.getString(R.string.local_network_active_title),
                    message = activity.getString(R.string.local_network_active_message),
                    actions = listOf(
                        RetroLaunchOverlayAction(
                            text = activity.getString(R.string.common_continue),
                            onClick = {
                                dialog.dismiss()
                                onContinue()
                            },
                            containerColor = PrimaryAccent,
                        ),
                        RetroLaunchOverlayAction(
                            text = activity.getString(R.string.settings_multiplayer_play_again_solo),
                            onClick = {
                                dialog.dismiss()
                                onLaunch()
                            },
                            borderColor = Color(ColorPalette.colorSlot02.toULong()),
                            containerColor = MaterialTheme.colorScheme.secondaryContainer,
                            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                        ),
                    ),
                    onDismissRequest = { dialog.dismiss() },
                    heroHeight = 120.dp,
                    dismissible = true,
                )
            }
        }
    }
    dialog.setContentView(composeView)
    dialog.show()
}

/**
 * With storage access, a tap looks up the ROM by fileName in a coroutine tied to this composition
 * and passes a match to onGameClick. Without access, it shows a dialog whose confirm button asks
 * the view model to request access.
 */
@Composable
fun PlayGameButton(
    context: Context,
    onGameClick: (Game) -> Unit,
    viewModel: RomViewModel,
    fileName: String,
    modifier: Modifier = Modifier,
    filePath: String? = null,
    text: String? = null,
) {
    // Held with remember and not rememberSaveable, so an open dialog closes on configuration
    // change.
    var showDialog by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val buttonText = text ?: stringResource(R.string.button_title)
    val buttonColors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = PrimaryAccent,
    )
    Button(
        onClick = {
            if (viewModel.hasStorageAccess(context)) {
                coroutineScope.launch {
                    val romEntity = viewModel.findRom(fileName)

                    if (romEntity != null) {
                        onGameClick(romEntity)
                    } else {
                        Toast.makeText(context, context.getString(R.string.CanNotFoundRom), Toast.LENGTH_SHORT)
                            .show()

                        // When the ROM is missing, a new coordinator schedules a
                        // filesystem-changed library scan, so the game can be found on a later
                        // tap.
                        LibraryScanCoordinator(LibraryMaintenanceScheduler(WorkManager.getInstance(context)), CoreNotifications(context)).scheduleScan(MaintenanceTrigger.FILESYSTEM_CHANGED)
                    }
                }
            } else {
                showDialog = true
            }
        },
        modifier = modifier,
        colors = buttonColors,
    ) {
        Text(
            text = buttonText,
            color = Color.White,
            style = AppTypography.titleTypography.labelLarge.copy(
                fontWeight = FontWeight.Medium,
                shadow = ShadowStyles.textShadow,
            ),
        )
    }

    if (showDialog) {
        CustomAlertDialog(
            onDismiss = {
                showDialog = false
            },
            onConfirm = {
                showDialog = false
                viewModel.requestStorageAccess(context)
            },
            title = stringResource(R.string.button_yes),
            description = stringResource(R.string.widget_error),
            confirmButtonText = stringResource(R.string.button_yes),
            dismissButtonText = stringResource(R.string.button_no),
        )
    }
}
