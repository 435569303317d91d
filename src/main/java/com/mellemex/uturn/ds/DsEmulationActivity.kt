/*
 * Runs a DS game full screen. onCreate reads the game path and options from the intent, builds an
 * EmulationSession, layers a ScreenRenderer under either a host-supplied overlay or the built-in
 * DsControllerView, and then starts the native session. Several flags decide whether the session
 * runs and frames render: the lifecycle, the pause menu and the host's zalriLix pause.
 * updateAudioState reports their combined result to the play-time tracker. Touch overlays, mapped
 * controllers and unmapped gamepad keys each feed one button mask, which is pushed to
 * DraSticJNI.updateInput on every change. The OverlayHost methods let the overlay change settings,
 * cheats and save slots, and fetch menu snapshots built from native queries and savestate files.
 */
package com.mellemex.uturn.ds

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.FrameLayout
import android.widget.Toast
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import app.cache2.CacheDirectories
import app.cache2.CacheSessions
import com.mellemex.uturn.ds.TouchInputSink.TouchButton
import com.aldetro.drastic.DraSticJNI
import app.ds.emulator.ClickDebouncer
import app.ds.emulator.DsMenuSnapshot
import app.ds.emulator.DsNativeCheat
import app.ds.emulator.DsNativeSaveSlot
import app.ds.emulator.EmulationSession
import app.ds.emulator.EmulationStrings
import app.ds.emulator.ScreenRenderer
import io.sentry.android.core.SentryLogcatAdapter
import app.playtime.PlayTimeTracker
import app.storage3.StorageManager2
import java.io.File

class DsEmulationActivity : Activity(), OverlayController.OverlayHost {
    private lateinit var rendererView: ScreenRenderer
    private var legacyOverlay: DsControllerView? = null
    private var hostOverlay: OverlayController? = null
    private lateinit var nativeSession: EmulationSession
    /**
     * True while the pause menu (host overlay or fallback dialog) is open. It blocks resuming in
     * onResume and setZalriLixPaused, and keeps mapped keys from reaching the game.
     */
    private var pauseMenuOpen = false
    /**
     * Set only between onResume and onPause. The resume paths check it so that closing a menu
     * while in the background does not restart the session.
     */
    private var resumed = false
    /**
     * Set only after nativeSession.start succeeds. It gates cheat commits, autosave, signalScreen
     * and setGameRunning(true).
     */
    private var nativeStarted = false
    /**
     * Starts true so that the first resumeRendering call actually resumes the view. Both rendering
     * helpers return early when the flag already matches.
     */
    private var renderingPaused = true
    /**
     * Set when a cheat is toggled. commitCheats pushes cheats to native code only while this flag
     * is set.
     */
    private var cheatsDirty = false
    private var backCallback: OnBackInvokedCallback? = null
    private var streamController: PlayTimeTracker? = null
    private val gameTitle by lazy {
        intent.getStringExtra("com.mellemex.uturn.ds.extra.GAME_TITLE").orEmpty()
    }
    private val autosaveEnabled by lazy {
        intent.getBooleanExtra("com.mellemex.uturn.ds.extra.AUTOSAVE_ENABLED", true)
    }
    /**
     * FOLLOW_APP is replaced by PORTRAIT, so this value is never FOLLOW_APP. applyOrientation
     * depends on that when it resolves FOLLOW_APP to this value.
     */
    private val defaultOrientation by lazy {
        DsOrientation.parse(intent.getStringExtra("com.mellemex.uturn.ds.extra.DEFAULT_ORIENTATION")).let {
            if (it == DsOrientation.FOLLOW_APP) DsOrientation.PORTRAIT else it
        }
    }
    /**
     * Handed to overlays through getTouchInputSink. It writes touchMask and touchPosition
     * directly.
     */
    private val touchSink: TouchInputSink = TouchInputHandler()
    /**
     * Mapping for a single device id. It is re-resolved in onResume and whenever an event comes
     * from a different device.
     */
    private var inputDeviceMap: MappingRegistry.MappingSet = MappingRegistry.MappingSet.empty()
    /**
     * Bits set by the touch overlays. pushInputState ORs them with the controller bits in
     * inputMask.
     */
    private var touchMask = 0
    private var touchPosition = 0
    /**
     * Maps one physical source key ("k:", "a:" or "fallback:" prefix) to the bit it holds.
     * Releasing one source leaves a bit set if another source still holds it. Example: two pads
     * both holding mapped target 6 keep bit 5 until both release.
     */
    private val activeInputs = LinkedHashMap<String, Int>()
    private var inputMask = 0
    /**
     * Key codes currently held on a mapped device. Only used to detect menu key combinations.
     */
    private val pressedKeys = mutableSetOf<Int>()
    /**
     * Set by the host through setZalriLixPaused. While true, togglePauseMenu does nothing and
     * onResume does not resume the session.
     */
    private var zalriLixPaused = false
    /**
     * Detects a double back press. It is reset whenever the menu is toggled or the activity
     * pauses, so an older first tap cannot complete a double tap.
     */
    private val backPressGuard = ClickDebouncer()
    /**
     * Cache-session lease. onDestroy releases it on a configuration change and closes it
     * otherwise.
     */
    private var sessionStore: CacheSessions.FileLease? = null

    override // Fires when the activity configuration (e.g. dimensions or rotation) changes.
    fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the hidden system bars after the change.
        hideSystemBars()
    }

    override // Called when the activity is first created: sets up views, services, or state.
    fun onCreate(savedInstanceState: Bundle?) {
        // Passing null to super means no saved view state is restored; everything is rebuilt from
        // the intent.
        super.onCreate(null)
        streamController = PlayTimeTracker.fromIntent(this, intent)
        // A missing GAME_PATH throws, so the activity cannot start without a game.
        val gamePath = intent.getStringExtra("com.mellemex.uturn.ds.extra.GAME_PATH")
            ?: throw IllegalArgumentException("Missing DS game path")
        // If the caller supplies no session id, a new "ds-direct" cache session is begun. In both
        // cases a "ds" lease is taken, and onDestroy ends it.
        val cacheSessionId = intent.getStringExtra("com.mellemex.uturn.cache.extra.SESSION_ID")
            ?: CacheSessions.beginSession(applicationContext, "ds-direct")
        sessionStore = CacheSessions.acquireLease(applicationContext, cacheSessionId, "ds")
        resolveGameFile(gamePath)?.let(CacheDirectories::touch)
        nativeSession = EmulationSession(
            context = applicationContext,
            gamePath = gamePath,
            autosaveEnabled = autosaveEnabled,
            saveKey = intent.getStringExtra("com.mellemex.uturn.ds.extra.TOUCH_PROFILE_ROM_KEY")
        )
        applyOrientation(nativeSession.settings.orientation)
        val content = FrameLayout(this)
        rendererView = ScreenRenderer(
            this,
            nativeSession.settings.highResolution3d,
            nativeSession.settings.use16BitRendering
        )
        content.addView(rendererView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        // If no class name is given, or createHostOverlay returns null, the built-in
        // DsControllerView is used instead.
        val overlayClass = intent.getStringExtra("com.mellemex.uturn.ds.extra.HOST_TOUCH_OVERLAY_CLASS")
        val hostOverlayView = overlayClass?.let(::createHostOverlay)
        if (hostOverlayView != null) {
            hostOverlay = hostOverlayView
            // The host overlay receives this activity as its OverlayHost and drives the menu,
            // cheat and save-state methods below through it.
            hostOverlayView.bindHost(this)
            hostOverlayView.installViewTreeOwners(content)
            content.addView(
                hostOverlayView as View,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            Log.i("UturnDs", "phase=touch host_overlay_installed")
        } else {
            val overlay = DsControllerView(this)
            overlay.listener = (object : DsControllerView.Listener {
                // The legacy overlay reports its whole touch mask and position at once. They
                // replace touchMask and touchPosition wholesale, unlike the bit-by-bit updates in
                // TouchInputHandler.
                override fun onStateChanged(mask: Int, touchPos: Int) {
                    touchMask = mask
                    touchPosition = touchPos
                    pushInputState()
                }

                override fun onMenuClicked() { togglePauseMenu() }
            })
            overlay.screenGeometry = rendererView
            legacyOverlay = overlay
            content.addView(
                overlay,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            Log.i("UturnDs", "phase=touch legacy_overlay_installed")
        }
        setContentView(content)
        hideSystemBars()
        // On API 33+, back gestures arrive through this callback. Older versions use onBackPressed
        // and onKeyDown. Every route ends in handleBackPress.
        if (Build.VERSION.SDK_INT >= 33) {
            val callback = OnBackInvokedCallback { handleBackPress() }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                callback
            )
            backCallback = callback
        }
        // The layout is given to the renderer before the session starts, so the first frame is
        // already placed correctly.
        rendererView.screenLayout = nativeSession.settings.screenLayout
        rendererView.setLayouts(
            nativeSession.settings.customPortraitLayout,
            nativeSession.settings.customLandscapeLayout
        )
        // On failure the error is logged, a long toast is shown and the activity finishes.
        // nativeStarted stays false, so the later lifecycle calls skip autosave and cheat commits.
        runCatching { nativeSession.start(this) }
            .onSuccess {
                nativeStarted = true
                rendererView.startRendering()
                // setGameRunning(true) is called here only if the activity is already resumed with
                // no menu open. Otherwise onResume does it, because it checks nativeStarted.
                if (resumed && !pauseMenuOpen) hostOverlay?.setGameRunning(true)
                updateAudioState()
            }
            .onFailure {
                SentryLogcatAdapter.e("UturnDs", "phase=activity_init_failed", it)
                Toast.makeText(this,
                    "\u0627\u062c\u0631\u0627\u06cc \u0645\u0648\u062a\u0648\u0631 \u062c\u062f\u06cc\u062f \u0646\u06cc\u0646\u062a\u0646\u062f\u0648 \u062f\u06cc\u200c\u0627\u0633 \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f.",
                    Toast.LENGTH_LONG).show()
                finish()
            }
    }

    override // Called when the activity is pausing (e.g. another activity comes to the foreground).
    fun onPause() {
        // Held inputs are released and cheats committed before the native pause. Autosave is
        // skipped during a configuration change because the activity is recreated at once.
        backPressGuard.reset()
        resumed = false
        hostOverlay?.setGameRunning(false)
        resetInputState()
        commitCheats()
        nativeSession.pause()
        if (nativeStarted && autosaveEnabled && !isChangingConfigurations) nativeSession.requestAutosave()
        // suspendRendering also calls updateAudioState, but only when rendering was running. The
        // call below reports resumed=false in every case.
        suspendRendering()
        updateAudioState()
        super.onPause()
    }

    override // Called when the activity finishes its termination process: freed resources or cancelled work.
    fun onDestroy() {
        // Captured before the try block so that the finally block chooses between release and
        // close using the same value.
        val changingConfigurations = isChangingConfigurations
        if (!changingConfigurations) streamController?.end()
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                backCallback?.let(onBackInvokedDispatcher::unregisterOnBackInvokedCallback)
                backCallback = null
            }
            hostOverlay?.setGameRunning(false)
            resetInputState()
            // nativeSession can be uninitialized if onCreate threw before assigning it, for
            // example when the game path is missing.
            if (::nativeSession.isInitialized) {
                commitCheats()
                nativeSession.stop()
            }
        } finally {
            resolveGameFile()?.let(CacheDirectories::touch)
            // On a configuration change the lease is only released and the play-time tracker is
            // not ended. A real finish closes the lease.
            if (changingConfigurations) sessionStore?.release() else sessionStore?.close()
            sessionStore = null
            super.onDestroy()
        }
    }

    override // Called when the activity is resuming: restores transient UI state.
    fun onResume() {
        super.onResume()
        resolveGameFile()?.let(CacheDirectories::touch)
        hideSystemBars()
        resumed = true
        // Re-resolved so that a controller connected or remapped while the activity was paused is
        // picked up.
        inputDeviceMap = MappingRegistry.resolveMappingSet(this)
        // The session stays paused while a menu is open or the host has paused play. The menu's
        // close path resumes it later.
        if (!pauseMenuOpen && !zalriLixPaused) {
            nativeSession.resume()
            resumeRendering()
            if (nativeStarted) hostOverlay?.setGameRunning(true)
        }
        updateAudioState()
    }

    @Suppress("DEPRECATION")
    override // Called when the back button is pressed by the legacy activity API.
    /**
     * Routes the older back API to the same double-tap handling.
     */
    fun onBackPressed() { handleBackPress() }

    /**
     * Toggles the menu, so calling this while the menu is open closes it.
     */
    override fun openPauseMenu() = togglePauseMenu()

    // Cycles to the next of the four screen layouts and clears the custom layout for the current orientation.
    override fun pauseEmulation() {
        val landscape = isLandscape()
        // The layout index wraps: layout 3 becomes (3 + 1) % 4 = 0.
        val base = nativeSession.settings.copy(
            screenLayout = (nativeSession.settings.screenLayout + 1) % 4
        )
        // Only the custom layout for the current orientation is cleared; the other one is kept.
        val updated = base.withCustomLayout(landscape, null)
        nativeSession.updateSettings(updated)
        rendererView.screenLayout = updated.screenLayout
        rendererView.setLayouts(updated.customPortraitLayout, updated.customLandscapeLayout)
    }

    override fun resumeEmulation() {
        // Pending cheat changes are pushed before the native reset, and reset failures are
        // ignored. loadZalriLix then closes the pause menu and resumes play if the menu was open.
        commitCheats()
        runCatching { DraSticJNI.resetDS() }
        loadZalriLix()
    }

    override fun getFrameForSlot(settings: DsEngineSettings): DsMenuSnapshot {
        // A failure here is only logged; orientation and renderer settings are still applied, and
        // a fresh snapshot is returned.
        runCatching { nativeSession.updateSettings(settings) }.onFailure { SentryLogcatAdapter.e("UturnDs", "phase=settings_apply_failed", it) }
        applyOrientation(settings.orientation)
        rendererView.screenLayout = settings.screenLayout
        rendererView.setLayouts(settings.customPortraitLayout, settings.customLandscapeLayout)
        rendererView.setRenderFlags(settings.highResolution3d, settings.use16BitRendering)
        return getPendingFrame()
    }

    override fun getPendingInput(index: Int, enabled: Boolean): DsMenuSnapshot {
        runCatching {
            // A negative count becomes 0, so require rejects every index. Example: with count 5,
            // index 5 fails; the failure is logged and the snapshot is still returned.
            val total = DraSticJNI.getCheatCount().coerceAtLeast(0)
            require(index in 0 until total) { "Invalid cheat index: $index" }
            val folderId = DraSticJNI.getCheatFolderId(index)
            // Folders without multi-select allow only one enabled cheat at a time.
            if (enabled && folderId >= 0 && folderId < DraSticJNI.getCheatFolderCount() && !DraSticJNI.getCheatFolderMultiSelect(folderId)) {
                // Example: cheats 2 and 4 are in single-select folder 1. Enabling 4 first turns 2
                // off.
                for (sibling in 0 until total) if (sibling != index && DraSticJNI.getCheatFolderId(sibling) == folderId && DraSticJNI.getCheatEnabled(sibling)) DraSticJNI.setCheatEnabled(sibling, false)
            }
            DraSticJNI.setCheatEnabled(index, enabled)
            // The cheat is set in native code right away. The update to running code waits for
            // commitCheats, which runs when the menu closes, on pause or on destroy.
            cheatsDirty = true
            Log.i("UturnDs", "phase=cheat_selected index=$index enabled=$enabled confirmed=${DraSticJNI.getCheatEnabled(index)} folder=$folderId")
        }.onFailure { SentryLogcatAdapter.e("UturnDs", "phase=cheat_apply_failed index=$index", it) }
        return getPendingFrame()
    }

    override fun getTouchInputSink(): TouchInputSink = touchSink

    override fun saveZalriLix() {
        // The menu flag is cleared before finish. onPause then writes the autosave if it is
        // enabled.
        pauseMenuOpen = false
        commitCheats()
        finish()
    }

    override fun loadZalriLix() {
        // Does nothing unless the menu is open, so resumeEmulation and the host can call it
        // without checking first.
        if (!pauseMenuOpen) return
        pauseMenuOpen = false
        commitCheats()
        // Resumes only when in the foreground and not finishing. Otherwise onResume resumes later.
        if (resumed && !isFinishing) {
            nativeSession.resume()
            resumeRendering()
            if (nativeStarted) hostOverlay?.setGameRunning(true)
        }
    }

    override fun setZalriLixPaused(paused: Boolean) {
        zalriLixPaused = paused
        if (paused) {
            // Releases held inputs before pausing, so the game does not keep seeing pressed
            // buttons while paused.
            resetInputState()
            nativeSession.pause()
            suspendRendering()
        } else if (resumed && !pauseMenuOpen && !isFinishing) {
            nativeSession.resume()
            resumeRendering()
        }
    }

    override fun isStartHeld(): Boolean = super.isStartHeld()

    override fun isStartPressed(): Boolean = super.isStartPressed()

    override fun isInputPressed(slot: Int): Boolean =
        runCatching { DraSticJNI.loadState(slot.coerceIn(0, 9)) }.getOrElse { false }

    override fun isInputActive(slot: Int): Boolean =
        runCatching { DraSticJNI.saveState(slot.coerceIn(0, 9), false) }.getOrElse { false }

    override fun getPendingFrame(): DsMenuSnapshot {
        // The snapshot combines the native cheat list, the current screens and the savestate files
        // on disk.
        val baseKey = nativeSession.saveKey
        val dsDirectory = StorageManager2(applicationContext).dsStorageDir
        val stateDirectory = File(dsDirectory, "savestates")
        val cheats = runCatching {
            val total = DraSticJNI.getCheatCount().coerceAtLeast(0)
            val folderCount = DraSticJNI.getCheatFolderCount().coerceAtLeast(0)
            // Holds each folder's multi-select flag, indexed by folder id.
            val folderEnabled = BooleanArray(folderCount) { DraSticJNI.getCheatFolderMultiSelect(it) }
            Log.i("UturnDs", "phase=cheats_snapshot count=$total")
            List(total) { index ->
                val folderId = DraSticJNI.getCheatFolderId(index)
                // A blank name falls back to a 1-based label; index 0 becomes "Cheat 1".
                val name = DraSticJNI.getCheatName(index).toString(Charsets.UTF_8).ifBlank { "Cheat ${index + 1}" }
                val note = DraSticJNI.getCheatNote(index).toString(Charsets.UTF_8)
                val selected = DraSticJNI.getCheatEnabled(index)
                // True for cheats with no folder (a negative id) or an out-of-range id. Otherwise
                // it is the folder's multi-select flag.
                val parentMatches = folderId < 0 || folderId >= folderEnabled.size || folderEnabled[folderId]
                DsNativeCheat(index, name, note, selected, folderId, parentMatches)
            }
        }.getOrElse { SentryLogcatAdapter.e("UturnDs", "phase=cheats_snapshot_failed", it); emptyList() }
        val previewPixels = runCatching {
            // 256 × 192 = 49152 ints, one per pixel of one DS screen.
            val top = IntArray(256 * 192)
            val bottom = IntArray(256 * 192)
            DraSticJNI.getScreenBuffers(top, bottom)
            top to bottom
        }.onFailure { SentryLogcatAdapter.w("UturnDs", "phase=screen_preview_failed", it) }.getOrNull()
        // Ten slots, 0..9, the same range isInputPressed clamps to. Files are named
        // saveKey_slot.dss, so key "abc", slot 3 gives abc_3.dss. For a missing file, lastModified
        // is 0 and the preview is empty.
        val saveSlots = List(10) { slot ->
            val stateFile = File(stateDirectory, "${baseKey}_$slot.dss")
            DsNativeSaveSlot(
                index = slot,
                exists = stateFile.isFile,
                lastModified = stateFile.lastModified(),
                previewWidth = if (stateFile.isFile) 256 else 0,
                previewHeight = if (stateFile.isFile) 192 else 0,
                previewPixels = if (stateFile.isFile) readStatePreview(stateFile) else null
            )
        }
        return DsMenuSnapshot(
            gameTitle = gameTitle.ifBlank { baseKey },
            autoSaveEnabled = autosaveEnabled,
            settings = nativeSession.settings,
            cheats = cheats,
            saveSlots = saveSlots,
            topScreenPixels = previewPixels?.first,
            bottomScreenPixels = previewPixels?.second,
            appDefaultOrientation = defaultOrientation
        )
    }

    override fun getScreenRect(): RectF = rendererView.screenBounds

    private fun togglePauseMenu() {
        // Ignored while the host has paused play, so neither the menu key nor back can open or
        // close the menu then.
        if (zalriLixPaused) return
        backPressGuard.reset()
        if (pauseMenuOpen) {
            // When the host overlay takes the dismissal, pauseMenuOpen stays true until the host
            // calls loadZalriLix.
            if (hostOverlay?.dismissPauseMenu() == true) return
            loadZalriLix()
            return
        }
        // Does not open a menu on an activity that is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        pauseMenuOpen = true
        hostOverlay?.setGameRunning(false)
        resetInputState()
        nativeSession.pause()
        suspendRendering()
        // The fallback dialog is built only when the left side of the Elvis is null, which
        // includes having no host overlay.
        hostOverlay?.showPauseMenu() ?: AlertDialog.Builder(this)
            .setTitle("Nintendo DS")
            .setItems(arrayOf("Resume", "Save state 0", "Load state 0", "Reset", "Exit")) { dialog, which ->
                when (which) {
                    // Item 0 (Resume) only dismisses; the dismiss listener then resumes play.
                    1 -> showResultToast("Save state", runCatching { DraSticJNI.saveState(0, false) })
                    2 -> showResultToast("Load state", runCatching { DraSticJNI.loadState(0) })
                    3 -> runCatching { DraSticJNI.resetDS() }
                    // Exit clears the flag, finishes and returns early, skipping the shared
                    // dismiss below.
                    4 -> { dialog.dismiss(); pauseMenuOpen = false; finish(); return@setItems }
                }
                dialog.dismiss()
            }
            .setOnDismissListener {
                // Runs on every dismissal route, including a tap on an item, back or a tap
                // outside.
                pauseMenuOpen = false
                if (resumed && !isFinishing) {
                    nativeSession.resume()
                    resumeRendering()
                    if (nativeStarted) hostOverlay?.setGameRunning(true)
                }
            }
            .show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back and menu keys are always consumed, but they act only on the first press and not on
        // repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK) { if (event.repeatCount == 0) handleBackPress(); return true }
        if (keyCode == KeyEvent.KEYCODE_MENU) { if (event.repeatCount == 0) togglePauseMenu(); return true }
        val device = event.device
        val mapping = findInputDeviceMapping(device)
        if (mapping != null) {
            // Added only on the first press; onKeyUp removes it.
            if (event.repeatCount == 0) pressedKeys += keyCode
            val matches = mapping.entries.filter { it.keyCode == keyCode }
            // Target 13 opens the pause menu.
            val explicitMenu = matches.any { it.target == 13 }
            // A combination matches only if it is non-empty and all of its keys are held. Example:
            // with {START, SELECT}, pressing SELECT while START is held opens the menu.
            val comboMenu = mapping.menuCombinations.any { it.isNotEmpty() && it.all(pressedKeys::contains) }
            // resetInputState also clears pressedKeys, so the same combination cannot fire again
            // until its keys are pressed anew.
            if ((explicitMenu || comboMenu) && event.repeatCount == 0) { resetInputState(); togglePauseMenu(); return true }
            if (!pauseMenuOpen && matches.isNotEmpty()) {
                // Each target gets its own key, built from device id, key code and target, so a
                // key mapped to two targets sets two entries.
                if (event.repeatCount == 0) matches.filterNot { it.target == 13 }.forEach { setInputState("k:${device?.id}:$keyCode:${it.target}", it.target, true) }
                return true
            }
            // Keys in a menu combination are consumed even when the menu is open or they map to
            // nothing, so partial combinations do not reach the system.
            if (mapping.menuCombinations.any { keyCode in it }) return true
        } else if (!pauseMenuOpen) {
            val mask = mapKeyToMask(keyCode, device)
            // Fallback entries are keyed only by key code, so the same key on two unmapped devices
            // shares one entry.
            if (mask != 0) { if (event.repeatCount == 0) { activeInputs["fallback:$keyCode"] = mask; publishInputMask() }; return true }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Removed for every device, mapped or not.
        pressedKeys -= keyCode
        val mapping = findInputDeviceMapping(event.device)
        val matched = mapping?.entries?.filter { it.keyCode == keyCode }.orEmpty()
        if (matched.isNotEmpty()) {
            // Checked before setInputState removes the entries below.
            val wasPressed = matched.any { "k:${event.device?.id}:$keyCode:${it.target}" in activeInputs }
            // Entries for target 13 map to bit 0, so setInputState returns early for them.
            matched.forEach { setInputState("k:${event.device?.id}:$keyCode:${it.target}", it.target, false) }
            val comboTouched = matched.any { it.target == 13 }
            val comboReleased = mapping?.menuCombinations?.any { keyCode in it } == true
            if (wasPressed || comboTouched || comboReleased) return true
        }
        // Fallback releases are checked even when a mapping exists but did not consume the key.
        if (activeInputs.remove("fallback:$keyCode") != null) {
            publishInputMask()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        val source = event.source
        // Only joystick or gamepad motion is handled; other sources go to super.
        if ((source and InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK &&
            (source and InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD
        ) return super.onGenericMotionEvent(event)
        val mapping = findInputDeviceMapping(event.device) ?: return super.onGenericMotionEvent(event)
        if (pauseMenuOpen) return super.onGenericMotionEvent(event)
        // An entry needs a real axis and a non-zero direction. Menu-target entries are left out.
        val axes = mapping.entries.filter { it.axis != -1 && it.axisDirection != 0 && it.target != 13 }
        if (axes.isEmpty()) return super.onGenericMotionEvent(event)
        axes.forEach { entry ->
            val key = "a:${event.deviceId}:${entry.axis}:${entry.axisDirection}:${entry.target}"
            // Multiplying by the direction makes the mapped side positive. Example: a stick value
            // of -0.8 with direction -1 gives 0.8, which counts as pressed.
            val value = event.getAxisValue(entry.axis) * entry.axisDirection
            // Hysteresis: a held axis releases below 0.3, a new press needs 0.45.
            val pressed = if (key in activeInputs) value > 0.3f else value >= 0.45f
            // Publishing waits until every axis is updated, so each event sends only one native
            // update.
            setInputState(key, entry.target, pressed, publish = false)
        }
        publishInputMask()
        return true
    }

    private fun setInputState(key: String, target: Int, pressed: Boolean, publish: Boolean = true) {
        val bit = toButtonMask(target)
        // Targets without a bit, such as 13 or unknown numbers, are not stored at all.
        if (bit == 0) return
        if (pressed) activeInputs[key] = bit else activeInputs -= key
        if (publish) publishInputMask()
    }

    private fun publishInputMask() {
        // ORs every held bit together; an empty map gives 0.
        inputMask = activeInputs.values.fold(0) { mask, bit -> mask or bit }
        pushInputState()
    }

    private fun pushInputState() {
        // Sends the controller and touch bits together. Native failures are ignored.
        runCatching { DraSticJNI.updateInput(inputMask or touchMask, touchPosition, 0) }
    }

    // Without a mapping, Android's A/B and X/Y buttons are swapped relative to the touch buttons.
    private fun mapKeyToMask(keyCode: Int, device: InputDevice?): Int = when (keyCode) {
        KeyEvent.KEYCODE_BUTTON_A -> 1 shl 5
        KeyEvent.KEYCODE_BUTTON_B -> 1 shl 4
        KeyEvent.KEYCODE_BUTTON_X -> 1 shl 7
        KeyEvent.KEYCODE_BUTTON_Y -> 1 shl 6
        // L1 and L2 share bit 8, and R1 and R2 share bit 9.
        KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_L2 -> 1 shl 8
        KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_R2 -> 1 shl 9
        KeyEvent.KEYCODE_BUTTON_START -> 1 shl 10
        KeyEvent.KEYCODE_BUTTON_SELECT -> 1 shl 11
        KeyEvent.KEYCODE_DPAD_UP -> 1 shl 0
        KeyEvent.KEYCODE_DPAD_DOWN -> 1 shl 1
        KeyEvent.KEYCODE_DPAD_LEFT -> 1 shl 2
        KeyEvent.KEYCODE_DPAD_RIGHT -> 1 shl 3
        else -> {
            device?.sources
            0
        }
    }

    private fun findInputDeviceMapping(device: InputDevice?): MappingRegistry.MappingSet? {
        if (device == null) return null
        // The mapping is re-resolved only when the cached set is for another device.
        // resolveMappingSet takes no device, so the result can still differ; then null is returned
        // and the fallback path handles the key. Example: cache for device 7, event from device 9.
        if (inputDeviceMap.deviceId != device.id) {
            inputDeviceMap = MappingRegistry.resolveMappingSet(this)
        }
        return inputDeviceMap.takeIf { it.deviceId == device.id }
    }

    /**
     * Only the top-screen preview is returned. Any failure gives null.
     */
    private fun readStatePreview(file: File): IntArray? = runCatching {
        val top = IntArray(256 * 192)
        val bottom = IntArray(256 * 192)
        DraSticJNI.getSnapshots16Direct(file.absolutePath, top, bottom)
        top
    }.onFailure { SentryLogcatAdapter.w("UturnDs", "phase=state_preview_failed slot=${file.name}", it) }.getOrNull()

    private fun resolveGameFile(
        gamePath: String? = intent.getStringExtra("com.mellemex.uturn.ds.extra.GAME_PATH")
    ): File? = gamePath?.takeUnless { it.startsWith("content://", ignoreCase = true) }?.let(::File)

    private fun applyOrientation(orientation: DsOrientation) {
        // defaultOrientation is never FOLLOW_APP, so after this line the FOLLOW_APP branch below
        // only keeps the when exhaustive.
        val resolved = if (orientation == DsOrientation.FOLLOW_APP) defaultOrientation else orientation
        requestedOrientation = when (resolved) {
            DsOrientation.FOLLOW_APP, DsOrientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            DsOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            DsOrientation.DEVICE -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    private fun isLandscape(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    private fun suspendRendering() {
        if (renderingPaused) return
        // The native screen is signaled only after a successful start.
        if (nativeStarted) runCatching { DraSticJNI.signalScreen() }
        rendererView.onPause()
        renderingPaused = true
        updateAudioState()
    }

    private fun resumeRendering() {
        if (!renderingPaused) return
        rendererView.onResume()
        renderingPaused = false
        updateAudioState()
    }

    /**
     * Clears every input source, then pushes the all-zero state so the native side sees every
     * button released.
     */
    private fun resetInputState() {
        legacyOverlay?.clearState()
        hostOverlay?.releaseAllInputs()
        activeInputs.clear()
        pressedKeys.clear()
        inputMask = 0
        touchMask = 0
        touchPosition = 0
        pushInputState()
    }

    private fun commitCheats() {
        // cheatsDirty is cleared only after both calls succeed, so a failed commit is retried on
        // the next call.
        if (!cheatsDirty || !nativeStarted) return
        runCatching {
            nativeSession.syncCheatState()
            DraSticJNI.updateCheats(true)
            cheatsDirty = false
            Log.i("UturnDs", "phase=cheats_committed")
        }.onFailure { SentryLogcatAdapter.e("UturnDs", "phase=cheats_commit_failed", it) }
    }

    private fun updateAudioState() {
        // Active only while resumed, started, rendering and with no menu open.
        streamController?.setActive(resumed && nativeStarted && !renderingPaused && !pauseMenuOpen)
    }

    private inner class TouchInputHandler : TouchInputSink {
        override fun setDpad(x: Float, y: Float) {
            // Clears the four d-pad bits on every call, so the new direction replaces the old one.
            // Example: x=0.7, y=-0.6 sets right and down, bits 3 and 1, which is 0b1010.
            touchMask = touchMask and 0x0F.inv()
            if (x < -0.5f) touchMask = touchMask or (1 shl 2)
            if (x > 0.5f) touchMask = touchMask or (1 shl 3)
            if (y > 0.5f) touchMask = touchMask or (1 shl 0)
            if (y < -0.5f) touchMask = touchMask or (1 shl 1)
            pushInputState()
        }

        override fun setButton(button: TouchButton, pressed: Boolean) {
            val bit = when (button) {
                TouchButton.A -> 1 shl 4
                TouchButton.B -> 1 shl 5
                TouchButton.X -> 1 shl 6
                TouchButton.Y -> 1 shl 7
                TouchButton.L -> 1 shl 8
                TouchButton.R -> 1 shl 9
                TouchButton.START -> 1 shl 10
                TouchButton.SELECT -> 1 shl 11
            }
            // Sets or clears just this button's bit, leaving other touch bits alone.
            touchMask = if (pressed) touchMask or bit else touchMask and bit.inv()
            pushInputState()
        }

        // Bit 31 marks the stylus as down; the position packs x into the high half and y into the low half.
        override fun setStylus(x: Int, y: Int, touching: Boolean) {
            if (touching) {
                touchMask = touchMask or (1 shl 31)
                // Example: x=300, y=100 clamps to 255 and packs to 0x00FF0064.
                touchPosition = (x.coerceIn(0, 255) shl 16) or y.coerceIn(0, 191)
            } else {
                touchMask = touchMask and (1 shl 31).inv()
                touchPosition = 0
            }
            pushInputState()
        }

        override fun setMicrophone(enabled: Boolean) {
            nativeSession.setWhitenoiseEnabled(enabled)
        }

        override fun setFastForward(enabled: Boolean) {
            nativeSession.setFastForward(enabled)
        }

        override fun releaseAll() {
            // Resets only touch state, microphone and fast-forward. Controller bits in inputMask
            // are left as they are.
            touchMask = 0
            touchPosition = 0
            nativeSession.setWhitenoiseEnabled(false)
            nativeSession.setFastForward(false)
            pushInputState()
        }
    }

    private fun handleBackPress() {
        // With the menu open, back closes it instead of counting toward exit.
        if (pauseMenuOpen) {
            backPressGuard.reset()
            togglePauseMenu()
            return
        }
        // The first press shows the save-and-exit prompt. A second press that ClickDebouncer
        // counts as a double tap exits through saveZalriLix.
        if (backPressGuard.isDoubleTap(SystemClock.elapsedRealtime())) {
            saveZalriLix()
        } else {
            Toast.makeText(this, EmulationStrings.saveExitPrompt, Toast.LENGTH_SHORT).show()
        }
    }

    private fun createHostOverlay(className: String): OverlayController? = runCatching {
        // The class must be a View with a (Context) constructor and must implement
        // OverlayController. Any failure is logged and gives null, which selects the legacy
        // overlay.
        val overlayClass = Class.forName(className)
            .asSubclass(View::class.java)
        overlayClass.getConstructor(Context::class.java).newInstance(this) as? OverlayController
            ?: throw IllegalArgumentException("$className must implement ${OverlayController::class.java.name}")
    }.onFailure { failure ->
        SentryLogcatAdapter.e("UturnDs", "phase=touch host_overlay_failed class=$className", failure)
    }.getOrNull()

    private fun showResultToast(label: String, result: Result<Boolean>) {
        // Example: a true result shows "Save state requested" and false shows "Save state was
        // rejected". An exception shows its message.
        val message = result.fold(
            onSuccess = { "$label ${if (it) "requested" else "was rejected"}" },
            onFailure = { it.message ?: "$label failed" }
        )
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun hideSystemBars() {
        // API 30+ hides the bars through the insets controller and lets a swipe show them briefly.
        // Older versions use the deprecated immersive-sticky flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.run {
                hide(WindowInsets.Type.systemBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    // Maps a mapping target (1 up, 2 right, 3 down, 4 left, 5..12 face, shoulder and system buttons) to its input bit.
    private fun toButtonMask(target: Int): Int = when (target) {
        1 -> 1 shl 0
        // Example: target 2 (right) becomes bit 3, value 8. Targets 5 and 6 use bits 4 and 5, the
        // same bits the touch A and B buttons use.
        2 -> 1 shl 3
        3 -> 1 shl 1
        4 -> 1 shl 2
        5 -> 1 shl 4
        6 -> 1 shl 5
        7 -> 1 shl 6
        8 -> 1 shl 7
        9 -> 1 shl 8
        10 -> 1 shl 9
        11 -> 1 shl 10
        12 -> 1 shl 11
        else -> 0
    }

    companion object
}
