/*
 * Hosts the embedded PS2 virtual machine in a full-screen activity. onCreate takes a cache lease
 * and a play-time tracker, installs a touch overlay, and boots on a coroutine: the support check
 * and native library load run on IO, then initialization and startEmulationThread run on the main
 * thread. Native VM callbacks and SurfaceHolder callbacks drive attachSurfaceIfReady. That method
 * runs deferred work, marked by pending flags, once the surface is attached: settings apply, touch
 * editor, menu resume and zalriLix resume. The pause menu is a separate activity whose result
 * selects resume, reset, edit controls or exit. Game controllers are published to the native side
 * with an index map. onDestroy stops the VM and, unless the configuration is changing, kills the
 * process.
 */
package com.mellemex.uturn.ps2

import com.mellemex.uturn.app.R
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.hardware.input.InputManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import app.cache2.CacheSessions
import app.playtime.PlayTimeTracker
import com.mellemex.uturn.ps2.internal.BiosProvisioner
import com.mellemex.uturn.ps2.internal.Ps2MemoryCardProvisioner
import com.mellemex.uturn.ps2.internal.Ps2Preferences
import com.mellemex.uturn.ps2.internal.Ps2Storage
import io.sentry.android.core.SentryLogcatAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xyz.calvevia.android.NativeLibrary
import xyz.calvevia.android.Ps2NativeInitializationException

/**
 * Lowercases the message and checks for known boot-failure phrases. For example, "Error opening
 * source file" and "No filename specified" both match. showNativeError uses this to turn such a
 * message into the non-dismissible fatal dialog.
 */
internal fun isFatalPs2BootError(message: String): Boolean {
    val lower = message.lowercase()
    return (lower.contains("") && lower.contains("initializ")) ||
        lower.contains("error opening source") ||
        lower.contains("no filename specified") ||
        (lower.contains("") && lower.contains("does not exist"))
}

/**
 * Implements the surface, input-device, legacy touch layer and host overlay callbacks itself, so
 * every path into the VM shares the same flags below.
 */
class Ps2EmulationActivity : Activity(), SurfaceHolder.Callback,
    InputManager.InputDeviceListener, Ps2TouchControllerLayer.Callbacks, Ps2HostTouchOverlay.Host {
    private lateinit var surfaceView: SurfaceView
    private lateinit var touchLayer: FrameLayout
    private var hostTouchOverlay: Ps2HostTouchOverlay? = null
    private var legacyTouchController: Ps2TouchControllerLayer? = null
    /**
     * Lazy, so the sink is only created when a touch overlay or the activity first needs it.
     */
    private val nativeTouchInputSink by lazy { Ps2NativeTouchInputSink(this) }
    private var editorPanel: Ps2TouchEditorPanel? = null
    /**
     * True while a host-supplied overlay's own editor is open; it blocks the pause menu and a
     * second editor.
     */
    private var hostEditorVisible = false
    /**
     * SupervisorJob keeps one failed child from cancelling the scope. Main.immediate runs the
     * launch body at once when already on the main thread, up to its first suspension. onDestroy
     * cancels the scope.
     */
    private val bootScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Tracks whether the surface was created, changed and attached, and at which size;
     * attachSurfaceIfReady and the deferred steps consult it.
     */
    private val surfaceAttachment = Ps2SurfaceAttachmentState()
    /**
     * Writes reach the native core only while this activity owns the emulation thread, and native
     * exceptions are swallowed.
     */
    private val physicalInputs = Ps2PhysicalInputState(
        writeButton = { b, e, p -> runCatching { if (ownsVm()) NativeLibrary.handleControllerButtonEvent(b, e, p) } },
        writeAxis = { b, e, v -> runCatching { if (ownsVm()) NativeLibrary.handleControllerAxisEvent(b, e, v) } }
    )
    /**
     * Null means the VM boots the BIOS with no game, as the boot log's mode field shows.
     */
    private var bootPath: String? = null
    /**
     * Set just before startEmulationThread. Until then, publishInputDevices does nothing and back
     * simply finishes.
     */
    private var nativeReady = false
    /**
     * Set by onNativeVmStarted and cleared by onNativeVmExited; game input is forwarded only while
     * it is true.
     */
    private var vmStarted = false
    /**
     * Marks an expected stop, so onNativeVmExited does not report the exit as a crash.
     */
    private var shuttingDown = false
    private var menuVisible = false
    /**
     * The three pending flags queue work until the surface is attached; each is cleared by its own
     * maybe* method when it runs.
     */
    private var resumePendingAfterMenu = false
    private var applySettingsPendingAfterMenu = false
    private var editorPendingAfterMenu = false
    private var fatalErrorVisible = false
    /**
     * True from the moment the menu pauses the VM until the VM is actually unpaused, which can be
     * later than the menu closing.
     */
    private var vmPausedForMenu = false
    private var zalriLixPaused = false
    /**
     * Records whether the VM was already paused when the zalriLix pause began, so ending that
     * pause does not unpause a VM that was paused for another reason.
     */
    private var zalriLixWasPaused = false
    /**
     * Queues a zalriLix resume until maybeResumeZalriLix finds every condition met.
     */
    private var quickResumePending = false
    private var playActivityReporter: PlayTimeTracker? = null
    private var playActivityResumed = false
    private var cacheSession: CacheSessions.FileLease? = null
    /**
     * Key codes currently held, per Android device id, used to detect multi-button pause-menu
     * chords.
     */
    private val pressedControllerKeys = HashMap<Int, MutableSet<Int>>()
    /**
     * Android device id to native controller index. It is replaced as a whole map on each publish
     * rather than mutated.
     */
    @Volatile
    private var nativeControllerIndices: Map<Int, Int> = emptyMap()
    private var backCallback: OnBackInvokedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null instead of the saved state, so no saved view state is restored and each
        // creation builds the screen fresh.
        super.onCreate(null)
        // Joins the session id passed by the launcher, or starts a new "ps2-direct" session when
        // none is given, then takes a "ps2" lease on it.
        val sessionId = intent.getStringExtra("com.mellemex.uturn.cache.extra.SESSION_ID")
            ?: CacheSessions.beginSession(applicationContext, "ps2-direct")
        cacheSession = CacheSessions.acquireLease(applicationContext, sessionId, "ps2")
        playActivityReporter = PlayTimeTracker.fromIntent(this, intent)
        // The activity is a launch target itself, so immersive mode is entered before the content
        // view is set.
        enterImmersiveMode()
        setContentView(R.layout.activity_ps2_emulation)
        bootPath = intent.getStringExtra(EXTRA_BOOT_PATH)
        surfaceView = requireViewById(R.id.ps2_surface)
        touchLayer = requireViewById(R.id.ps2_touch_layer)
        installTouchOverlay()
        surfaceView.holder.addCallback(this)
        surfaceView.requestFocus()
        // On API 33 and above, back arrives through the registered callback; older versions go
        // through onBackPressed. Both paths end in handleBack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = OnBackInvokedCallback { handleBack() }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
            backCallback = callback
        }
        // Boot runs in the coroutine so the IO-bound support check and library load do not block
        // the UI; the rest of the boot runs back on the main thread.
        bootScope.launch {
            try {
                val supportStatus = withContext(Dispatchers.IO) {
                    Ps2Runtime.supportStatus(applicationContext).also { status ->
                        if (status == Ps2Runtime.SupportStatus.Ready) {
                            // Load the native core off the main thread.
                            NativeLibrary.ensureLoaded(applicationContext)
                        }
                    }
                }
                // The activity may have finished while the IO step ran, and returning here avoids
                // booting into a dead activity.
                if (isFinishing || isDestroyed) return@launch
                // The disc manifest is configured before the VM starts, so a multi-disc game sees
                // it from boot. A malformed manifest throws into the catch below.
                Ps2DiscSessionBridge.configure(readDiscManifest())
                initializeAndBoot(supportStatus)
            } catch (cancelled: CancellationException) {
                // Cancellation from onDestroy is rethrown so it is not reported as a boot failure.
                throw cancelled
            } catch (error: Throwable) {
                SentryLogcatAdapter.e(TAG, "phase=activity_boot failed", error)
                // Only a native initialization failure also terminates the process once the dialog
                // is dismissed; other failures just finish.
                showFatalError(
                    message = error.message ?: error::class.java.simpleName,
                    terminateProcess = error is Ps2NativeInitializationException
                )
            }
        }
        val inputManager = getSystemService(Context.INPUT_SERVICE) as? InputManager
        inputManager?.registerInputDeviceListener(this, null)
        // At this point nativeReady is still false, because the coroutine above suspended before
        // initializeAndBoot, so this call does nothing. The real publish happens during boot.
        publishInputDevices()
    }

    override fun onDestroy() {
        bootScope.cancel()
        // A configuration change keeps the session and the process; a real destroy ends both.
        val changingConfigurations = isChangingConfigurations
        // A configuration change keeps tracking alive for the next instance; a real destroy ends
        // it.
        if (!changingConfigurations) playActivityReporter?.end()
        try {
            hostTouchOverlay?.setGameRunning(false)
            releaseAllInputs()
            val inputManager = getSystemService(Context.INPUT_SERVICE) as? InputManager
            inputManager?.unregisterInputDeviceListener(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                backCallback?.let(onBackInvokedDispatcher::unregisterOnBackInvokedCallback)
                backCallback = null
            }
            // Marking shutdown before stopping keeps onNativeVmExited from showing the
            // unexpected-exit dialog.
            if (ownsVm()) shuttingDown = true
            // Destroy stops the VM without saving a resume state; only stopAndFinish can request
            // one.
            NativeLibrary.stopEmulationThread(this, false)
            Ps2DiscSessionBridge.clear()
            Ps2Storage.flushSettingsBackup()
            surfaceView.holder.removeCallback(this)
        } finally {
            runCatching {
                // On a configuration change the lease is released so the session survives;
                // otherwise it is closed. Failures are only logged, so cleanup continues.
                if (changingConfigurations) cacheSession?.release() else cacheSession?.close()
            }.onFailure { SentryLogcatAdapter.e("UturnPs2Activity", "phase=cache_session cleanup_failed", it) }
            cacheSession = null
            // super.onDestroy must run before the process is killed.
            super.onDestroy()
            if (!changingConfigurations) {
                Log.i(TAG, "phase=process terminate_clean_session")
                android.os.Process.killProcess(android.os.Process.myPid())
            }
        }
    }

    override fun onPause() {
        // Marked inactive before super so play-time stops counting as soon as the activity leaves
        // the foreground.
        playActivityResumed = false
        updatePlayActivityState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        playActivityResumed = true
        // Reasserts the native pause while a zalriLix pause is active, then lets any queued quick
        // resume run if its conditions now hold.
        if (zalriLixPaused && ownsVm()) NativeLibrary.pauseVM(true)
        maybeResumeZalriLix()
        updatePlayActivityState()
    }

    override fun openPauseMenu() {
        // Posted to the UI thread because this is also reached through the overlay's Host
        // interface.
        runOnUiThread {
            // The menu opens only while this activity runs its own VM and nothing else holds the
            // screen: no zalriLix pause, no open menu, no pending resume or editor, and no editor
            // panel.
            if (!vmStarted || !ownsVm() || shuttingDown || zalriLixPaused || menuVisible || resumePendingAfterMenu
                || editorPendingAfterMenu || editorPanel != null || hostEditorVisible || isFinishing || isDestroyed
            ) return@runOnUiThread
            // Flagged before pausing so that play-time tracking and the zalriLix resume treat the
            // VM as menu-paused.
            vmPausedForMenu = true
            runCatching { NativeLibrary.pauseVM(true) }
                .onFailure { SentryLogcatAdapter.e(TAG, "phase=pause native_pause_failed", it) }
            hostTouchOverlay?.setGameRunning(false)
            releaseAllInputs()
            pressedControllerKeys.clear()
            val session = Ps2Embedded.currentSession()
            // The menu activity is addressed by class name inside this package. Session fields are
            // null and the CRC is 0 when no game session exists.
            val intent = Intent().setClassName(packageName, MENU_ACTIVITY_CLASS).apply {
                putExtra(EXTRA_MENU_GAME_SERIAL, session?.serial)
                putExtra(EXTRA_MENU_GAME_TITLE, session?.title)
                putExtra(EXTRA_MENU_GAME_CRC, session?.crc ?: 0)
                putExtra(EXTRA_MENU_GAME_LOADED, Ps2Embedded.isGameReady())
            }
            val opened = runCatching {
                startActivityForResult(intent, REQUEST_MENU)
            }.onFailure {
                SentryLogcatAdapter.e(TAG, "phase=pause menu_launch_failed", it)
            }.isSuccess
            // menuVisible is set only after a successful launch; otherwise the VM is unpaused
            // below.
            if (opened) {
                menuVisible = true
                updatePlayActivityState()
                Log.i(TAG, "phase=pause opened")
                return@runOnUiThread
            }
            // If the menu could not be opened, the VM is unpaused and the flag is cleared. If
            // unpausing also fails, getOrThrow rethrows and vmPausedForMenu stays true.
            runCatching { NativeLibrary.pauseVM(false) }
                .onSuccess {
                    vmPausedForMenu = false
                    updatePlayActivityState()
                }
                .getOrThrow()
        }
    }

    override fun setZalriLixPaused(paused: Boolean) {
        // Captured only on the transition into the pause, so repeated pause calls do not overwrite
        // the original paused state.
        if (paused && !zalriLixPaused) zalriLixWasPaused = NativeLibrary.isVMPaused()
        // The flag is stored even when this activity does not own the VM, so onResume and
        // maybeResumeZalriLix still honour it.
        zalriLixPaused = paused
        if (!ownsVm() || shuttingDown) return
        if (paused) {
            releaseAllInputs()
            NativeLibrary.pauseVM(true)
        } else if (!zalriLixWasPaused) {
            // The resume is only queued here. maybeResumeZalriLix runs it once the activity is
            // resumed, no menu pause is active and the surface is attached.
            quickResumePending = true
            maybeResumeZalriLix()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_MENU) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        // A missing result or action, for example when the menu is closed with back, is treated as
        // resume.
        val action = data?.getStringExtra(EXTRA_MENU_ACTION) ?: MENU_ACTION_RESUME
        Log.i(TAG, "phase=pause closed action=$action")
        menuVisible = false
        updatePlayActivityState()
        // Edit controls queues the editor, exit queues nothing, and every other action, including
        // reset, queues a resume.
        when (action) {
            MENU_ACTION_EDIT_CONTROLS -> editorPendingAfterMenu = true
            MENU_ACTION_EXIT -> Unit
            else -> resumePendingAfterMenu = true
        }
        // Settings are applied through the pending flag, so they wait until the surface is
        // attached.
        if (action != MENU_ACTION_EXIT && ownsVm()) {
            applySettingsPendingAfterMenu = true
            maybeApplyMenuSettings()
        }
        // Display alignment, touch controls and input devices are re-read so values stored while
        // the menu was open take effect.
        applyDisplayAlignment()
        rebuildTouchControls()
        publishInputDevices()
        when (action) {
            MENU_ACTION_RESET -> {
                // A failed reset shows an error dialog, but the resume below still runs.
                runCatching { NativeLibrary.resetVM() }
                    .onFailure { showNativeError("Reset failed: ${it.message}") }
                maybeResumeAfterMenu()
                enterImmersiveMode()
            }
            // Exit skips the resume and immersive mode, because the activity is shutting down.
            MENU_ACTION_EXIT -> stopAndFinish()
            MENU_ACTION_EDIT_CONTROLS -> {
                maybeShowTouchEditor()
                enterImmersiveMode()
            }
            else -> {
                maybeResumeAfterMenu()
                enterImmersiveMode()
            }
        }
    }

    override val touchInputSink: Ps2TouchInputSink get() = nativeTouchInputSink

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBack()
    }

    private fun handleBack() {
        // Before the native core is ready there is no VM to pause, so back just closes the
        // activity.
        if (!nativeReady) {
            finish()
            return
        }
        // Back first closes a host overlay editor, then goes to the legacy editor panel, which
        // closes without saving if the panel does not consume it, and only then opens the pause
        // menu.
        if (hostEditorVisible && hostTouchOverlay?.dismissEditor() == true) return
        editorPanel?.let { panel ->
            if (!panel.handleBack()) closeTouchEditor(save = false)
            return
        }
        openPauseMenu()
    }

    override fun toggleDigitalAnalogLayout() {
        runOnUiThread {
            val preferences = Ps2Embedded.preferences(this)
            // Only digital and single-stick layouts swap. The dual-stick default, or any other
            // value, returns with nothing changed.
            val target = when (preferences.getString(KEY_TOUCH_VIEW, TOUCH_VIEW_DUAL)) {
                TOUCH_VIEW_DIGITAL -> TOUCH_VIEW_SINGLE
                TOUCH_VIEW_SINGLE -> TOUCH_VIEW_DIGITAL
                else -> return@runOnUiThread
            }
            // Held touch inputs are released before the layout is rebuilt, so no button stays
            // pressed on a control that no longer exists.
            releaseAllInputs()
            preferences.edit().putString(KEY_TOUCH_VIEW, target).apply()
            rebuildTouchControls()
        }
    }

    /**
     * The order matters. Storage and migration come before native init. First-run defaults come
     * before the launch writes, so the intent's values win over the defaults. Memory cards and the
     * BIOS are provisioned, and the backup is flushed, before the BIOS check.
     */
    private fun initializeAndBoot(supportStatus: Ps2Runtime.SupportStatus) {
        if (supportStatus != Ps2Runtime.SupportStatus.Ready) {
            // Throws into the boot coroutine's catch, which shows the fatal dialog.
            throw IllegalStateException("PS2 runtime unsupported: $supportStatus")
        }
        Ps2Storage.prepare(applicationContext)
        Ps2LegacySettingsMigration.migrateIfNeeded(Ps2Preferences.get(this))
        NativeLibrary.initializeOnce(applicationContext)
        applyFirstRunDefaults()
        applyLaunchSettingsWrites()
        Ps2MemoryCardProvisioner.ensureDefaults(this)
        BiosProvisioner.provision(this)
        Ps2Storage.flushSettingsBackup()
        // Checked after provisioning, because the native core must already have accepted the BIOS
        // files before a VM can start.
        if (!NativeLibrary.isBIOSAvailable()) {
            throw IllegalStateException("Native PS2 core did not accept the provisioned BIOS")
        }
        applyDisplayAlignment()
        // The inspection is only logged as a preflight record; it does not change how the VM
        // boots.
        bootPath?.let { rawUri ->
            val inspection = Ps2Launcher.inspectBootSource(this, rawUri)
            Log.i(
                TAG,
                "phase=disc_preflight kind=${inspection.kind} size=${inspection.size} " +
                    "extension=${inspection.extension.ifBlank { "unknown" }} seekable=${inspection.seekable}"
            )
        }
        // Set before publishInputDevices, which returns early while nativeReady is false, so
        // controllers are known before the VM starts.
        nativeReady = true
        publishInputDevices()
        // A null boot path starts the VM with no game, booting the BIOS.
        NativeLibrary.startEmulationThread(this, bootPath, null)
        Log.i(TAG, "phase=activity_boot vm_requested mode=${if (bootPath == null) "bios" else "game"}")
    }

    /**
     * Returns null when the ROM key is blank or either array extra is missing. For example,
     * numbers [1,2] with paths [a,b] give entries (1,a) and (2,b). Missing disc count and initial
     * disc default to 0.
     */
    private fun readDiscManifest(): Ps2DiscManifest? {
        val romKey = intent.getStringExtra(EXTRA_DISC_ROM_KEY).orEmpty()
        if (romKey.isBlank()) return null
        val discNumbers = intent.getIntArrayExtra(EXTRA_DISC_NUMBERS) ?: return null
        val discPaths = intent.getStringArrayExtra(EXTRA_DISC_PATHS) ?: return null
        // A size mismatch throws into the boot coroutine, which turns it into a fatal dialog.
        require(discNumbers.size == discPaths.size) { "PS2 disc manifest arrays do not match" }
        return Ps2DiscManifest(
            canonicalRomKey = romKey,
            expectedDiscCount = intent.getIntExtra(EXTRA_DISC_COUNT, 0),
            initialDisc = intent.getIntExtra(EXTRA_INITIAL_DISC, 0),
            discs = discNumbers.indices.map { index ->
                Ps2DiscManifestEntry(discNumbers[index], discPaths[index])
            }
        )
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.i(TAG, "phase=surface created")
        surfaceAttachment.onCreated()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.i(TAG, "phase=surface changed width=$width height=$height")
        // Attachment waits for surfaceChanged, because only then are the real dimensions known.
        surfaceAttachment.onChanged()
        attachSurfaceIfReady(width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.i(TAG, "phase=surface destroyed")
        surfaceAttachment.onDestroyed()
        // Play-time stops first, since the surface is no longer attached, then held inputs are
        // released before the native surface is detached.
        updatePlayActivityState()
        releaseAllInputs()
        if (ownsVm()) {
            // A null surface with zero size detaches rendering; this is only done when this
            // activity owns the VM.
            runCatching { NativeLibrary.changeSurface(null, 0, 0, 0f) }
                .onFailure { SentryLogcatAdapter.e(TAG, "phase=surface detach_failed", it) }
        }
    }

    /**
     * Does nothing until the surface has changed since creation, is valid, has a positive size and
     * this activity owns the VM. The defaults let the native callbacks use the view's current
     * size.
     */
    private fun attachSurfaceIfReady(width: Int = surfaceView.width, height: Int = surfaceView.height) {
        val surface = surfaceView.holder.surface
        if (!surfaceAttachment.changedSinceCreate || !surface.isValid || width <= 0 || height <= 0 || !ownsVm()) return
        // The native surface is re-sent only when surfaceAttachment reports it is needed for this
        // size.
        if (surfaceAttachment.needsAttach(width, height)) {
            val refresh = windowManager.defaultDisplay.refreshRate
            runCatching { NativeLibrary.changeSurface(surface, width, height, refresh) }
                .onSuccess { Log.i(TAG, "phase=surface attached refresh=$refresh") }
                .onFailure { SentryLogcatAdapter.e(TAG, "phase=surface attach_failed", it); return }
            surfaceAttachment.markAttached(width, height)
            updatePlayActivityState()
        }
        // Deferred steps run even when no re-attach was needed, and each checks its own flag.
        // Settings are applied before the editor or any resume.
        maybeApplyMenuSettings()
        maybeShowTouchEditor()
        maybeResumeAfterMenu()
        maybeResumeZalriLix()
    }

    private fun applyFirstRunDefaults() {
        val preferences = Ps2Preferences.get(this)
        // The wizard key is false only before the first successful run. After the reset, marking
        // it true is committed synchronously so the defaults are not applied a second time.
        if (!preferences.getBoolean("UI/HasRunWizard", false)) {
            Log.i(TAG, "phase=defaults native_safe_start")
            Ps2EmbeddedDefaultSettings.reset(this)
            check(preferences.edit().putBoolean("UI/HasRunWizard", true).commit()) {
                "Unable to persist PS2 first-run defaults"
            }
        }
        Log.i(TAG, "phase=defaults complete")
    }

    private fun applyLaunchSettingsWrites() {
        val keys = intent.getStringArrayListExtra(EXTRA_SETTINGS_KEYS) ?: return
        val values = intent.getStringArrayListExtra(EXTRA_SETTINGS_VALUES) ?: return
        val types = intent.getStringArrayListExtra(EXTRA_SETTINGS_TYPES) ?: return
        // Any missing list or length mismatch skips every launch write without raising an error.
        if (keys.size != values.size || keys.size != types.size) return
        val writes = LinkedHashMap<String, Pair<String, String>>(keys.size)
        // A LinkedHashMap keeps intent order. For a duplicate key the later value wins, so keys
        // [A,A] with values [1,2] store A=2.
        for (index in keys.indices) writes[keys[index]] = values[index] to types[index]
        Ps2Embedded.applySettingsWrites(this, writes)
        Log.i(TAG, "phase=launch_settings applied count=${writes.size}")
    }

    private fun applyDisplayAlignment() {
        // "left_or_top" or "0" gives 0, "right_or_bottom" or "2" gives 2, and anything else,
        // including the "-1" default for a missing key, gives 1.
        val alignment = when (Ps2Preferences.get(this).getString("UI/DisplayAlignment", "-1")) {
            "left_or_top", "0" -> 0
            "right_or_bottom", "2" -> 2
            else -> 1
        }
        runCatching { NativeLibrary.setDisplayAlignment(alignment) }
            .onSuccess { Log.i(TAG, "phase=display alignment=$alignment") }
            .onFailure { SentryLogcatAdapter.e(TAG, "phase=display alignment_failed", it) }
    }

    private fun installTouchOverlay() {
        val className = intent.getStringExtra(EXTRA_HOST_TOUCH_OVERLAY_CLASS)
        // With no class name, or a class that fails to instantiate, the legacy touch layer is
        // installed instead.
        val hostOverlay = className?.let(::instantiateHostTouchOverlay)
        if (hostOverlay != null) {
            hostTouchOverlay = hostOverlay
            hostOverlay.bindHost(this)
            // View tree owners are installed on the content root before the overlay is added to
            // the layout.
            hostOverlay.installViewTreeOwners(requireViewById(android.R.id.content))
            touchLayer.addView(
                hostOverlay as View,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            Log.i(TAG, "phase=touch host_overlay_installed class=$className")
        } else {
            legacyTouchController = Ps2TouchControllerLayer(this, this).also(touchLayer::addView)
            Log.i(TAG, "phase=touch legacy_overlay_installed")
        }
    }

    /**
     * Loads the class by reflection. It must be a View subclass with a public (Context)
     * constructor and must implement Ps2HostTouchOverlay. Any failure is logged and yields null.
     */
    private fun instantiateHostTouchOverlay(className: String): Ps2HostTouchOverlay? = runCatching {
        val view = Class.forName(className).asSubclass(View::class.java)
            .getConstructor(Context::class.java)
            .newInstance(this)
        require(view is Ps2HostTouchOverlay) {
            "$className must implement ${Ps2HostTouchOverlay::class.java.name}"
        }
        view
    }.onFailure {
        SentryLogcatAdapter.e(TAG, "phase=touch host_overlay_failed class=$className", it)
    }.getOrNull()

    private fun closeHostTouchEditor() {
        // Guarded so that a repeated close callback does nothing.
        if (!hostEditorVisible) return
        hostEditorVisible = false
        // Bindings are refreshed because the overlay's editor may have changed the layout; the VM
        // then resumes through the same path as after the menu.
        nativeTouchInputSink.refreshBindings()
        menuVisible = false
        resumePendingAfterMenu = true
        maybeResumeAfterMenu()
        enterImmersiveMode()
        Log.i(TAG, "phase=touch_editor host_closed")
    }

    private fun rebuildTouchControls() {
        // Only the legacy layer is rebuilt; a host overlay is left as it is.
        legacyTouchController?.rebuild()
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // Only joystick-source motion is handled, and only while the VM runs with the menu hidden.
        // Anything else, or a device with no native index, goes to the default handling.
        if (!vmStarted || menuVisible || event.source and InputDevice.SOURCE_JOYSTICK != InputDevice.SOURCE_JOYSTICK) {
            return super.onGenericMotionEvent(event)
        }
        val device = event.device ?: return super.onGenericMotionEvent(event)
        val index = nativeControllerIndices[event.deviceId] ?: return super.onGenericMotionEvent(event)
        var handled = false
        for (range in device.motionRanges) {
            if (range.source and InputDevice.SOURCE_JOYSTICK != InputDevice.SOURCE_JOYSTICK) continue
            val axis = range.axis
            // The axis call comes before || so that it runs for every range, even after an earlier
            // axis was already handled.
            handled = physicalInputs.axis(index, axis, event.getAxisValue(axis)) || handled
        }
        return handled || super.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        handleControllerKey(event, pressed = true) || super.onKeyDown(keyCode, event)

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean =
        handleControllerKey(event, pressed = false) || super.onKeyUp(keyCode, event)

    private fun handleControllerKey(event: KeyEvent, pressed: Boolean): Boolean {
        // Keys that acceptsPs2Key rejects are left to the system.
        if (!acceptsPs2Key(event.keyCode, event.source, event.deviceId in nativeControllerIndices)) return false
        val pressedKeys = pressedControllerKeys.getOrPut(event.deviceId) { linkedSetOf() }
        if (pressed) {
            // Auto-repeat events do not add the key again; a release removes it whatever the
            // repeat count.
            if (event.repeatCount == 0) pressedKeys += event.keyCode
        } else {
            pressedKeys -= event.keyCode
        }
        // With no device the descriptor is empty, and both matcher methods then return false.
        val descriptor = event.device?.descriptor.orEmpty()
        val menuBindings = Ps2Preferences.get(this)
            .getStringSet(KEY_OPEN_PAUSE_MENU, emptySet())
            .orEmpty()
        // Keys that are neither MODE nor part of any pause-menu binding are game buttons. They are
        // forwarded only while the VM runs with the menu hidden, from a mapped device, and when
        // the native core has a binding for them.
        if (event.keyCode != KeyEvent.KEYCODE_BUTTON_MODE &&
            !Ps2MenuHotkeyMatcher.usesButton(menuBindings, descriptor, event.keyCode)
        ) return if (vmStarted && !menuVisible) {
            val index = nativeControllerIndices[event.deviceId] ?: return false
            val bound = runCatching {
                NativeLibrary.hasAnyBindingsForControllerButton(index, event.keyCode)
            }.getOrDefault(false)
            Log.d(
                TAG,
                "phase=input button android_id=${event.deviceId} native_index=$index " +
                    "key=${event.keyCode} pressed=$pressed bound=$bound"
            )
            // Unbound buttons return false so the system can handle them. Repeats of bound buttons
            // are consumed without being sent again.
            if (!bound) false else {
                if (event.repeatCount == 0) physicalInputs.button(index, event.keyCode, pressed)
                true
            }
        } else false
        // Reached only for menu keys, which are never forwarded to the VM. With the binding
        // "d/Button96&d/Button97", pressing 96 alone is consumed without effect. Then pressing 97
        // while 96 is held completes the chord and opens the menu.
        val menuDown = (event.keyCode == KeyEvent.KEYCODE_BUTTON_MODE ||
            Ps2MenuHotkeyMatcher.isPressed(menuBindings, descriptor, pressedKeys)) && pressed && event.repeatCount == 0
        if (vmStarted && !menuVisible && menuDown) {
            Log.i(TAG, "phase=input menu_hotkey key=${event.keyCode} descriptor=$descriptor")
            openPauseMenu()
        }
        // Menu keys are consumed even when they do not open the menu.
        return true
    }

    override fun onInputDeviceAdded(deviceId: Int) = publishInputDevices()

    override fun onInputDeviceChanged(deviceId: Int) = publishInputDevices()

    override fun onInputDeviceRemoved(deviceId: Int) = publishInputDevices()

    private fun publishInputDevices() {
        // Skipped before boot. On each call, held inputs are dropped first, because the device
        // indices are about to change.
        if (!nativeReady) return
        physicalInputs.releaseAll()
        pressedControllerKeys.clear()
        val devices = InputDevice.getDeviceIds().toList()
            .mapNotNull(InputDevice::getDevice)
            .filter(::isGameController)
        val nativeDevices = ArrayList<NativeLibrary.InputDeviceInfo>()
        val indicesByDescriptor = LinkedHashMap<String, Int>()
        for (device in devices) {
            // Devices with the same descriptor share one native entry. For example, ids 5 and 7
            // with descriptor d, and id 9 with e, give native list [d,e] with indices 0 and 1.
            val nativeIndex = indicesByDescriptor.getOrPut(device.descriptor) {
                NativeLibrary.InputDeviceInfo().apply {
                    descriptor = device.descriptor
                    // From API 31 every vibrator from the device's vibrator manager is passed.
                    // Older versions pass the single device vibrator, and only if it reports
                    // hasVibrator.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val manager = device.vibratorManager
                        vibratorManager = manager
                        vibrators = manager.vibratorIds.map(manager::getVibrator).toTypedArray()
                    } else {
                        @Suppress("DEPRECATION")
                        vibrators = device.vibrator?.takeIf(Vibrator::hasVibrator)?.let { arrayOf(it) } ?: emptyArray()
                    }
                }.also(nativeDevices::add)
                nativeDevices.lastIndex
            }
            Log.i(
                TAG,
                "phase=input tracked android_id=${device.id} native_index=$nativeIndex " +
                    "descriptor=${device.descriptor} name=${device.name}"
            )
        }
        // The id-to-index map is built from the same filtered device list that was published.
        nativeControllerIndices = Ps2ControllerIndexMap.build(devices.map { it.id to it.descriptor })
        runCatching { NativeLibrary.setInputDevices(nativeDevices.toTypedArray()) }
            .onSuccess { Log.i(TAG, "phase=input devices_published count=${nativeDevices.size}") }
            .onFailure { SentryLogcatAdapter.e(TAG, "phase=input publish_failed", it) }
        // Controller settings are rewritten after publishing, and a running VM gets a settings
        // apply queued so it sees them.
        runCatching { Ps2Embedded.refreshControllerSettings(this) }
            .onSuccess {
                if (vmStarted && ownsVm()) {
                    applySettingsPendingAfterMenu = true
                    maybeApplyMenuSettings()
                }
            }
            .onFailure { SentryLogcatAdapter.e(TAG, "phase=input bindings_refresh_failed", it) }
    }

    private fun isGameController(device: InputDevice): Boolean =
        isPs2InputDevice(device.sources, device.isVirtual)

    private fun releaseAllInputs() {
        physicalInputs.releaseAll()
        pressedControllerKeys.clear()
        hostTouchOverlay?.releaseAllInputs()
        // The legacy touch layer is released only while this activity owns the VM; the other
        // sources are released unconditionally.
        if (ownsVm()) legacyTouchController?.releaseAllInputs()
        nativeTouchInputSink.releaseAll()
    }

    private fun ownsVm(): Boolean = NativeLibrary.ownsEmulationThread(this)

    private fun maybeApplyMenuSettings() {
        if (!applySettingsPendingAfterMenu) return
        // Without VM ownership there is nothing to apply to, so the request is dropped.
        if (!ownsVm()) {
            applySettingsPendingAfterMenu = false
            return
        }
        // The flag stays set while the surface is not attached, so the next attach retries the
        // apply.
        if (!surfaceAttachment.attached || !surfaceView.holder.surface.isValid) return
        // Cleared before applying, so a failed apply is logged and not retried.
        applySettingsPendingAfterMenu = false
        runCatching { NativeLibrary.applySettings() }
            .onSuccess {
                nativeTouchInputSink.refreshBindings()
                Log.i(TAG, "phase=settings applied")
            }
            .onFailure { SentryLogcatAdapter.e(TAG, "phase=settings apply_failed", it) }
    }

    private fun maybeResumeAfterMenu() {
        // Waits for an attached, valid surface. If unpausing fails, the flag is already cleared
        // and vmPausedForMenu stays true.
        if (!resumePendingAfterMenu || !ownsVm() || !surfaceAttachment.attached || !surfaceView.holder.surface.isValid) return
        resumePendingAfterMenu = false
        runCatching { NativeLibrary.pauseVM(false) }
            .onSuccess {
                vmPausedForMenu = false
                hostTouchOverlay?.setGameRunning(true)
                updatePlayActivityState()
                Log.i(TAG, "phase=pause resumed")
            }
            .onFailure { SentryLogcatAdapter.e(TAG, "phase=pause native_resume_failed", it) }
    }

    private fun maybeResumeZalriLix() {
        // Runs only when every blocker is gone: no zalriLix pause, ownership, no shutdown,
        // activity resumed, no menu or menu pause, and an attached surface.
        if (!quickResumePending || zalriLixPaused || !ownsVm() || shuttingDown || !playActivityResumed
            || menuVisible || vmPausedForMenu || !surfaceAttachment.attached || !surfaceView.holder.surface.isValid
        ) return
        quickResumePending = false
        NativeLibrary.pauseVM(false)
    }

    private fun updatePlayActivityState() {
        // Play-time counts as active only when the activity is resumed, the VM has started, the
        // surface is attached, and no menu pause or shutdown is in progress.
        playActivityReporter?.setActive(
            playActivityResumed && vmStarted && surfaceAttachment.attached && !menuVisible &&
                !vmPausedForMenu && !shuttingDown
        )
    }

    private fun maybeShowTouchEditor() {
        // Waits for an attached, valid surface and for no editor already open, whether a panel or
        // the host overlay's editor.
        if (!editorPendingAfterMenu || !surfaceAttachment.attached || !surfaceView.holder.surface.isValid ||
            editorPanel != null || hostEditorVisible
        ) return
        editorPendingAfterMenu = false
        val hostOverlay = hostTouchOverlay
        // A host overlay shows its own editor, and its close callback is posted to the UI thread.
        if (hostOverlay != null) {
            hostEditorVisible = true
            hostOverlay.setGameRunning(false)
            hostOverlay.showEditor { runOnUiThread(::closeHostTouchEditor) }
            Log.i(TAG, "phase=touch_editor host_opened")
            return
        }
        // With neither kind of overlay available there is nothing to edit, so the VM just resumes.
        val controller = legacyTouchController ?: run {
            resumePendingAfterMenu = true
            maybeResumeAfterMenu()
            return
        }
        controller.beginEditing {}
        val panel = Ps2TouchEditorPanel(
            this,
            controller,
            onSave = { opacity, options -> closeTouchEditor(true, opacity, options) },
            onCancel = { closeTouchEditor(save = false) }
        )
        editorPanel = panel
        touchLayer.addView(panel)
        Log.i(TAG, "phase=touch_editor opened")
    }

    /**
     * The cancel path relies on the defaults: opacity 75 and the layer's current editor options,
     * or all-false options when no legacy layer exists.
     */
    private fun closeTouchEditor(
        save: Boolean,
        opacity: Int = 75,
        options: Ps2TouchControllerLayer.EditorOptions =
            legacyTouchController?.editorOptions()
                ?: Ps2TouchControllerLayer.EditorOptions(false, false, false, false)
    ) {
        // Returns without effect when no panel is open or no legacy layer exists.
        val panel = editorPanel ?: return
        val controller = legacyTouchController ?: return
        editorPanel = null
        touchLayer.removeView(panel)
        // A failed save or restore is shown as an error, but closing continues so the VM still
        // resumes.
        runCatching { controller.endEditing(save, opacity, options) }
            .onFailure { showNativeError("Touch layout ${if (save) "save" else "restore"} failed: ${it.message}") }
        // Only a saved layout is pushed to the native core and flushed to the settings backup.
        if (save && ownsVm()) {
            runCatching { NativeLibrary.applySettings() }
                .onFailure { SentryLogcatAdapter.e(TAG, "phase=touch_editor apply_failed", it) }
        }
        if (save) Ps2Storage.flushSettingsBackup()
        menuVisible = false
        resumePendingAfterMenu = true
        maybeResumeAfterMenu()
        enterImmersiveMode()
        Log.i(TAG, "phase=touch_editor closed save=$save")
    }

    private fun stopAndFinish() {
        // Guarded so that repeated exit requests stop the VM only once.
        if (shuttingDown) return
        shuttingDown = true
        hostTouchOverlay?.setGameRunning(false)
        releaseAllInputs()
        // The resume state is saved only when "EmuCore/SaveStateOnShutdown" is set; a missing key
        // means false.
        val saveResumeState = Ps2Preferences.get(this).getBoolean("EmuCore/SaveStateOnShutdown", false)
        // Settings are flushed before the VM is stopped.
        Ps2Storage.flushSettingsBackup()
        NativeLibrary.stopEmulationThread(this, saveResumeState)
        playActivityReporter?.end()
        finish()
    }

    private fun enterImmersiveMode() {
        // Keeps the screen on and hides system bars with sticky immersive flags. It is called
        // again after each menu or editor close.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * The native callbacks post to the UI thread, so they may be invoked from a non-UI thread.
     */
    fun onNativeVmStarting() = runOnUiThread {
        Log.i(TAG, "phase=activity_vm_starting")
        attachSurfaceIfReady()
    }

    fun onNativeVmStarted() = runOnUiThread {
        // vmStarted is set before anything else, so the play-time update below already counts the
        // VM as started.
        vmStarted = true
        Log.i(TAG, "phase=activity_vm_started")
        attachSurfaceIfReady()
        nativeTouchInputSink.refreshBindings()
        rebuildTouchControls()
        hostTouchOverlay?.setGameRunning(true)
        updatePlayActivityState()
    }

    fun onNativeVmExited() = runOnUiThread {
        vmStarted = false
        playActivityReporter?.end()
        hostTouchOverlay?.setGameRunning(false)
        // An exit without shuttingDown set is treated as a crash and shown as a fatal error.
        if (!shuttingDown) {
            SentryLogcatAdapter.w(TAG, "phase=activity_vm unexpected_exit")
            showFatalError("The embedded PS2 virtual machine stopped unexpectedly.")
        }
    }

    fun showNativeError(message: String) = runOnUiThread {
        // Messages that isFatalPs2BootError recognises get the non-dismissible fatal dialog;
        // others get an ordinary dialog.
        if (isFatalPs2BootError(message)) {
            showFatalError(message)
            return@runOnUiThread
        }
        if (isFinishing || isDestroyed) return@runOnUiThread
        AlertDialog.Builder(this)
            .setTitle("PS2 emulation error")
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun showFatalError(message: String, terminateProcess: Boolean = false) {
        // Shown at most once per activity. Pressing OK finishes the activity and, when requested,
        // also kills the process.
        if (isFinishing || isDestroyed || fatalErrorVisible) return
        fatalErrorVisible = true
        AlertDialog.Builder(this)
            .setTitle("Unable to start PS2")
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                finish()
                if (terminateProcess) android.os.Process.killProcess(android.os.Process.myPid())
            }
            .show()
    }

    companion object {
        private const val TAG = "UturnPs2Activity"
        const val EXTRA_BOOT_PATH = "com.mellemex.uturn.ps2.extra.BOOT_PATH"
        const val EXTRA_DISC_ROM_KEY = "com.mellemex.uturn.ps2.extra.DISC_ROM_KEY"
        const val EXTRA_DISC_COUNT = "com.mellemex.uturn.ps2.extra.DISC_COUNT"
        const val EXTRA_INITIAL_DISC = "com.mellemex.uturn.ps2.extra.INITIAL_DISC"
        const val EXTRA_DISC_NUMBERS = "com.mellemex.uturn.ps2.extra.DISC_NUMBERS"
        const val EXTRA_DISC_PATHS = "com.mellemex.uturn.ps2.extra.DISC_PATHS"
        const val EXTRA_SETTINGS_KEYS = "com.mellemex.uturn.ps2.extra.SETTINGS_KEYS"
        const val EXTRA_SETTINGS_VALUES = "com.mellemex.uturn.ps2.extra.SETTINGS_VALUES"
        const val EXTRA_SETTINGS_TYPES = "com.mellemex.uturn.ps2.extra.SETTINGS_TYPES"
        const val EXTRA_TOUCH_PROFILE_ROM_KEY = "com.mellemex.uturn.ps2.extra.TOUCH_PROFILE_ROM_KEY"
        const val EXTRA_TOUCH_PROFILE_SYSTEM_ID = "com.mellemex.uturn.ps2.extra.TOUCH_PROFILE_SYSTEM_ID"
        const val EXTRA_MENU_GAME_SERIAL = "com.mellemex.uturn.ps2.menu.GAME_SERIAL"
        const val EXTRA_MENU_GAME_TITLE = "com.mellemex.uturn.ps2.menu.GAME_TITLE"
        const val EXTRA_MENU_GAME_CRC = "com.mellemex.uturn.ps2.menu.GAME_CRC"
        const val EXTRA_MENU_GAME_LOADED = "com.mellemex.uturn.ps2.menu.GAME_LOADED"
        const val EXTRA_HOST_TOUCH_OVERLAY_CLASS = "com.mellemex.uturn.ps2.extra.HOST_TOUCH_OVERLAY_CLASS"
        private const val KEY_OPEN_PAUSE_MENU = "Hotkeys/OpenPauseMenu"
        private const val KEY_TOUCH_VIEW = "TouchscreenController/View"
        private const val TOUCH_VIEW_DUAL = "analog_sticks"
        private const val TOUCH_VIEW_SINGLE = "analog_stick"
        private const val TOUCH_VIEW_DIGITAL = "digital"
        /**
         * Request code that tells onActivityResult a result came from the pause menu.
         */
        private const val REQUEST_MENU = 329010
        private const val MENU_ACTIVITY_CLASS = "com.mellemex.uturn.app.mobile.feature.gamemenu.Ps2EmbeddedMenuActivity"
        const val EXTRA_MENU_ACTION = "com.mellemex.uturn.ps2.menu.ACTION"
        const val MENU_ACTION_RESUME = "resume"
        const val MENU_ACTION_RESET = "reset"
        const val MENU_ACTION_EDIT_CONTROLS = "edit_controls"
        const val MENU_ACTION_EXIT = "exit"
    }
}
