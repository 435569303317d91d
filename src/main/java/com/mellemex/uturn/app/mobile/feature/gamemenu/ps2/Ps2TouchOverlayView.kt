/*
 * A full-screen FrameLayout that shows a Compose touch controller over an embedded PS2 game and
 * carries out the Ps2HostTouchOverlay calls the host makes. Compose state fields hold the
 * game-running, editor and controls-visible flags and values read from two preference stores, so
 * the overlay content recomposes when any of them changes. Touches go through Ps2TouchInputRouter
 * to whichever host bindHost stored, while two preference listeners keep the state current and a
 * posted runnable fades the controls after an idle delay. setGameRunning drives visibility, the
 * editor calls swap the layout in and out, and detaching unregisters the listeners, cancels the
 * coroutine scope and destroys the view-tree owners.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.ps2

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.util.AttributeSet
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.Keep
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.launch2.TouchRuntimeStore
import app.multiplayer.premium.UturnTheme
import app.touch.TouchProfileGameKey
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.uturn.ps2.Ps2Embedded
import com.mellemex.uturn.ps2.Ps2HostTouchOverlay
import radialsettings.RadialSettingsFactory
import app.zalrilix.help.ZalriLixHelpController
import app.zalrilix.help.ZalriLixHelpDialog
import kotlinx.coroutines.*
import ps2.pointer.Ps2TouchInputRouter
import app.gamemenu.content.LifecycleSavedStateOwner
import ps2.pointer.controllerIds
import ps2.pointer.Ps2TouchOverlayContent
import ps2.pointer.toggleDigitalAnalog
import preferences.SharedPreferencesProvider
import app.input.HapticMode
import com.mellemex.uturn.app.R
import xyz.calvevia.android.NativeLibrary

@Keep
class Ps2TouchOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs),
    Ps2HostTouchOverlay {
    /**
     * Every key here is read from ps2Preferences except the cleaned marker, which is stored in
     * appPreferences so the removal in init runs only once.
     */
    private companion object {
        @Deprecated("PS2-owned touch controller pad view source.")
        const val KEY_LEGACY_VIEW = "TouchscreenController/View"

        @Deprecated("Migration marker for removing the stale PS2-owned view source.")
        const val KEY_LEGACY_VIEW_CLEANED = "touch_profiles_v1_ps2_view_cleaned"

        @Deprecated("PS2-owned right stick binding source.")
        const val KEY_BIND_RIGHT_STICK = "TouchscreenController/BindToRightStick"

        @Deprecated("PS2-owned touch controller gliding source.")
        const val KEY_TOUCH_GLIDING = "TouchscreenController/TouchGliding"

        @Deprecated("PS2-owned pointer sensitivity source.")
        const val KEY_POINTER_X_SCALE = "Pad/PointerXScale"

        @Deprecated("PS2-owned pointer sensitivity source.")
        const val KEY_POINTER_Y_SCALE = "Pad/PointerYScale"

        @Deprecated("PS2-owned automatic hide source.")
        const val KEY_AUTO_HIDE = "TouchscreenController/AutoHide"

        @Deprecated("PS2-owned automatic hide delay source.")
        const val KEY_AUTO_HIDE_TIME = "TouchscreenController/AutoHideTime"
    }

    /**
     * Set as lifecycle, saved-state and view-model-store owner on this view in init and on any
     * root passed to installViewTreeOwners; onDetachedFromWindow destroys it.
     */
    private val owners = LifecycleSavedStateOwner()
    /**
     * Main.immediate lets launched work start on the main thread without an extra dispatch, and
     * SupervisorJob keeps one failed child from cancelling the scope; onDetachedFromWindow cancels
     * it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val ps2Preferences = Ps2Embedded.preferences(context)
    private val appPreferences = SharedPreferencesProvider.getPreferences(context)
    /**
     * Null when the context is not an Activity or when either intent extra is missing or blank.
     */
    private val profileGameKey =
        (context as? Activity)?.intent?.let { intent ->
            val systemId = intent.getStringExtra("com.mellemex.uturn.ps2.extra.TOUCH_PROFILE_SYSTEM_ID")
            val romKey = intent.getStringExtra("com.mellemex.uturn.ps2.extra.TOUCH_PROFILE_ROM_KEY")
            // The key needs both extras non-blank; otherwise null is passed to RadialSettingsFactory.create.
            if (systemId.isNullOrBlank() || romKey.isNullOrBlank()) null else TouchProfileGameKey(systemId, romKey)
        }
    private val settingsManager = RadialSettingsFactory.create(context, profileGameKey)
    private val quickHelp = ZalriLixHelpController(appPreferences)
    private val hapticPreferenceKey = context.getString(R.string.setting_touch_haptic_feedback_key)
    private val gameRunning = mutableStateOf(false)
    private val editorVisible = mutableStateOf(false)
    private val controlsVisible = mutableStateOf(false)
    /**
     * Starts from readControllerId, and the editor's save and cancel paths replace it.
     */
    private val activeControllerId = mutableStateOf(readControllerId())
    private val editorControllerId = mutableStateOf(activeControllerId.value ?: TouchControllerID.PS2_DUAL_ANALOG)
    private val hapticFeedback = mutableStateOf(readHapticFeedback())
    /**
     * These four values still come from the deprecated PS2 keys; ps2PreferenceListener refreshes
     * them, with defaults false, false, 8f and 8f.
     */
    private val bindSurfaceToRightStick = mutableStateOf(readBoolean(KEY_BIND_RIGHT_STICK, false))
    private val touchGliding = mutableStateOf(readBoolean(KEY_TOUCH_GLIDING, false))
    private val pointerXScale = mutableStateOf(readFloat(KEY_POINTER_X_SCALE, 8f))
    private val pointerYScale = mutableStateOf(readFloat(KEY_POINTER_Y_SCALE, 8f))
    /**
     * hostProvider is a lambda, so a host bound after construction is still used, and input stays
     * blocked while a quick save or load coroutine is active.
     */
    private val inputAdapter = Ps2TouchInputRouter(
        hostProvider = { host },
        inputBlocked = { quickJob?.isActive == true },
        onZalriLix = ::zalriLix,
        onToggleDigitalAnalogLayout = ::toggleDigitalAnalogLayout,
    )
    /**
     * Null until bindHost; zalriLix leaves its coroutine without acting while this is null.
     */
    private var host: Ps2HostTouchOverlay.Host? = null
    private var quickJob: Job? = null
    private var editorClosedCallback: Runnable? = null
    /**
     * Set while finishEditor runs so a second save or cancel callback in the same pass returns
     * early.
     */
    private var editorClosing = false
    /**
     * Controller in use when the editor opened; a cancel restores it.
     */
    private var editorEntryControllerId: TouchControllerID? = null
    /**
     * Set when an ACTION_DOWN reveals hidden controls, and cleared on up, cancel or when the game
     * stops.
     */
    private var revealGestureActive = false
    /**
     * Checks its conditions again when it runs, because the game, editor or auto-hide setting may
     * have changed since it was posted. It sets alpha to 0 and keeps the view VISIBLE, so the next
     * touch still reaches dispatchTouchEvent and can reveal the controls. Releasing all inputs
     * keeps no button held while the controls are hidden.
     */
    private val hideControlsRunnable =
        Runnable {
            if (gameRunning.value && !editorVisible.value && isAutoHideEnabled()) {
                controlsVisible.value = false
                composeView.alpha = 0f
                inputAdapter.releaseAll()
            }
        }

    /**
     * Assigned in init before either listener is registered, so the listeners always find it set.
     */
    private lateinit var composeView: ComposeView

    private val appPreferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                hapticPreferenceKey -> hapticFeedback.value = readHapticFeedback()
            }
        }

    /**
     * Only the keys listed below cause updates; any other key is ignored.
     */
    private val ps2PreferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                KEY_BIND_RIGHT_STICK -> bindSurfaceToRightStick.value = readBoolean(KEY_BIND_RIGHT_STICK, false)
                KEY_TOUCH_GLIDING -> touchGliding.value = readBoolean(KEY_TOUCH_GLIDING, false)
                KEY_POINTER_X_SCALE -> pointerXScale.value = readFloat(KEY_POINTER_X_SCALE, 8f)
                KEY_POINTER_Y_SCALE -> pointerYScale.value = readFloat(KEY_POINTER_Y_SCALE, 8f)
                KEY_AUTO_HIDE,
                KEY_AUTO_HIDE_TIME,
                -> if (gameRunning.value) {
                    if (!isAutoHideEnabled()) {
                        controlsVisible.value = activeControllerId.value != null
                        composeView.alpha = if (controlsVisible.value) 1f else 0f
                    }
                    scheduleControlsHide()
                }
            }
        }

    init {
        // One-time removal of the stale PS2-owned view preference.
        if (!appPreferences.getBoolean(KEY_LEGACY_VIEW_CLEANED, false)) {
            // Clears the PS2-side key first, then records the marker, so this runs on the first
            // construction only.
            ps2Preferences.edit().remove(KEY_LEGACY_VIEW).apply()
            appPreferences.edit().putBoolean(KEY_LEGACY_VIEW_CLEANED, true).apply()
        }
        setBackgroundColor(Color.TRANSPARENT)
        // The owners must be on the tree before the ComposeView is attached, since composition
        // looks them up from the view tree.
        setViewTreeLifecycleOwner(owners)
        setViewTreeSavedStateRegistryOwner(owners)
        setViewTreeViewModelStoreOwner(owners)
        composeView =
            ComposeView(context).apply {
                setBackgroundColor(Color.TRANSPARENT)
                // The content reads each state's value, so changing any of those fields recomposes
                // the overlay. runtimeMode is read straight from preferences and is only picked up
                // again when something else triggers recomposition.
                setContent {
                    UturnTheme {
                        ZalriLixHelpDialog(quickHelp)
                        Ps2TouchOverlayContent(
                            allowTouchOverlay = gameRunning.value,
                            editorVisible = editorVisible.value,
                            fullScreenOverlayContainer = controlsVisible.value,
                            controllerId = activeControllerId.value,
                            editorControllerId = editorControllerId.value,
                            hapticFeedbackType = hapticFeedback.value,
                            allowDiagonalMovement = bindSurfaceToRightStick.value,
                            isAutoScale = touchGliding.value,
                            gamepadAxisStickScale = pointerXScale.value,
                            gamepadButtonStickScale = pointerYScale.value,
                            settingsManager = settingsManager,
                            onInputEvents = inputAdapter::onInputEvents,
                            inputSink = inputAdapter,
                            runtimeMode = TouchRuntimeStore.getPs2Mode(appPreferences),
                            onSurfaceRightStick = inputAdapter::onSurfaceRightStick,
                            onSelectEditorVariant = { editorControllerId.value = it.id },
                            onEditorSave = { finishEditor(save = true) },
                            onEditorCancel = { finishEditor(save = false) },
                        )
                    }
                }
            }
        addView(
            composeView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            ),
        )
        appPreferences.registerOnSharedPreferenceChangeListener(appPreferenceListener)
        ps2Preferences.registerOnSharedPreferenceChangeListener(ps2PreferenceListener)
        // The view stays hidden until setGameRunning or showEditor makes it visible.
        visibility = GONE
    }

    override fun bindHost(host: Ps2HostTouchOverlay.Host) {
        this.host = host
    }

    override fun installViewTreeOwners(rootView: View) {
        rootView.setViewTreeLifecycleOwner(owners)
        rootView.setViewTreeSavedStateRegistryOwner(owners)
        rootView.setViewTreeViewModelStoreOwner(owners)
    }

    /**
     * Any pending hide is removed first so it cannot fire against the new state. When the game
     * stops, held inputs are released, and the view stays visible only if the editor is open.
     */
    override fun setGameRunning(running: Boolean) {
        gameRunning.value = running
        removeCallbacks(hideControlsRunnable)
        controlsVisible.value = running && activeControllerId.value != null
        if (running && activeControllerId.value != null) {
            composeView.alpha = 1f
            visibility = VISIBLE
            scheduleControlsHide()
        } else {
            inputAdapter.releaseAll()
            revealGestureActive = false
            if (!editorVisible.value) composeView.alpha = 0f
            visibility = if (editorVisible.value) VISIBLE else GONE
        }
    }

    /**
     * While a quick save or load runs, every event is consumed and none reaches the children. The
     * overlay takes an event only when the game is running, the editor is closed, a controller is
     * set and the event comes from a touchscreen; any other event goes through normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (quickJob?.isActive == true) return true
        val owned = gameRunning.value && !editorVisible.value && activeControllerId.value != null &&
            (event.source and InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN
        if (!owned) return super.dispatchTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN,
            -> removeCallbacks(hideControlsRunnable)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> scheduleControlsHide()
            MotionEvent.ACTION_POINTER_UP -> if (event.pointerCount <= 1) scheduleControlsHide()
        }
        // A first finger on hidden controls shows them, and the same event still goes on to the
        // children below, so that touch can already press a control.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !controlsVisible.value) {
            controlsVisible.value = true
            composeView.alpha = 1f
            revealGestureActive = true
        }
        if (
            revealGestureActive &&
            (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL)
        ) {
            revealGestureActive = false
        }
        // The children's result is ignored and true is returned, so an owned touch never falls
        // through to views behind the overlay.
        super.dispatchTouchEvent(event)
        return true
    }

    /**
     * The hide timer is cancelled and held inputs are released before the editor opens, so no
     * button stays pressed under the editor. The editor starts on the active controller, or on
     * PS2_DUAL_ANALOG when none is set.
     */
    override fun showEditor(onClosed: Runnable) {
        removeCallbacks(hideControlsRunnable)
        inputAdapter.releaseAll()
        editorClosedCallback = onClosed
        editorClosing = false
        editorEntryControllerId = activeControllerId.value
        editorControllerId.value = activeControllerId.value ?: TouchControllerID.PS2_DUAL_ANALOG
        editorVisible.value = true
        controlsVisible.value = false
        composeView.alpha = 1f
        visibility = VISIBLE
    }

    /**
     * Returns false when the editor is not open, so the caller can handle the back action itself.
     */
    override fun dismissEditor(): Boolean {
        if (!editorVisible.value) return false
        finishEditor(save = false)
        return true
    }

    override fun releaseAllInputs() {
        inputAdapter.releaseAll()
    }

    /**
     * Listeners are unregistered and the scope is cancelled before the owners are destroyed, so no
     * preference change or coroutine acts on a torn-down composition.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(hideControlsRunnable)
        inputAdapter.releaseAll()
        appPreferences.unregisterOnSharedPreferenceChangeListener(appPreferenceListener)
        ps2Preferences.unregisterOnSharedPreferenceChangeListener(ps2PreferenceListener)
        scope.cancel()
        owners.destroy()
        super.onDetachedFromWindow()
    }

    /**
     * On save, the controller is read again from settingsManager; on cancel, the controller from
     * when the editor opened is restored, or read again if that was null.
     */
    private fun finishEditor(save: Boolean) {
        if (!editorVisible.value || editorClosing) return
        editorClosing = true
        inputAdapter.releaseAll()
        activeControllerId.value = if (save) readControllerId() else editorEntryControllerId ?: readControllerId()
        closeEditorNow()
    }

    /**
     * The callback is cleared before it runs, so a call back into closeEditorNow from inside it
     * cannot run it twice.
     */
    private fun closeEditorNow() {
        editorVisible.value = false
        editorClosing = false
        if (activeControllerId.value == null) activeControllerId.value = readControllerId()
        controlsVisible.value = gameRunning.value && activeControllerId.value != null
        composeView.alpha = if (controlsVisible.value) 1f else 0f
        visibility = if (gameRunning.value && activeControllerId.value != null) VISIBLE else GONE
        if (controlsVisible.value) scheduleControlsHide()
        editorClosedCallback?.also {
            editorClosedCallback = null
            it.run()
        }
    }

    /**
     * Each call replaces any pending hide. With the default 15 seconds the delay is 15000 ms; with
     * 0 the hide is posted with no delay and runs on the next main-loop pass.
     */
    private fun scheduleControlsHide() {
        removeCallbacks(hideControlsRunnable)
        if (gameRunning.value && !editorVisible.value && controlsVisible.value && isAutoHideEnabled()) {
            postDelayed(hideControlsRunnable, autoHideSeconds() * 1_000L)
        }
    }

    private fun isAutoHideEnabled(): Boolean = readBoolean(KEY_AUTO_HIDE, true)

    /**
     * Negative stored values are raised to 0.
     */
    private fun autoHideSeconds(): Long = readInt(KEY_AUTO_HIDE_TIME, 15).coerceAtLeast(0).toLong()

    /**
     * Returns early when the editor is open, another quick job is active, the game is not ready or
     * the game is not running. Only the not-ready case shows a toast.
     */
    internal fun zalriLix(save: Boolean) {
        if (editorVisible.value || quickJob?.isActive == true) return
        if (!Ps2Embedded.isGameReady()) {
            Toast.makeText(context, R.string.selected_game_not_running, Toast.LENGTH_SHORT).show()
            return
        }
        if (!gameRunning.value) return
        quickJob =
            scope.launch {
                val activeHost = host ?: return@launch
                inputAdapter.releaseAll()
                activeHost.setZalriLixPaused(true)
                try {
                    // If showHelpIfNeeded returns false, or the game has stopped while it was
                    // waiting, the job ends without saving or loading.
                    if (!quickHelp.showHelpIfNeeded(save) || !gameRunning.value) return@launch
                    val slotZero = Ps2Embedded.stateFile(0) ?: return@launch
                    // A load needs slot 0 to be an existing file longer than zero bytes; a save
                    // has no such check.
                    if (!save && (!slotZero.isFile || slotZero.length() == 0L)) {
                        Toast.makeText(context, R.string.error_no_save_state, Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    // The native calls run off the main thread, and a save also waits for the
                    // flush before the success toast is shown.
                    withContext(Dispatchers.IO) {
                        if (save) {
                            NativeLibrary.saveStateSlot(0)
                            NativeLibrary.waitForSaveStateFlush()
                        } else {
                            NativeLibrary.loadStateSlot(0)
                        }
                    }
                    Toast.makeText(
                        context,
                        if (save) R.string.toast_quick_save_ok else R.string.toast_quick_load_ok,
                        Toast.LENGTH_SHORT,
                    ).show()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Toast.makeText(context, R.string.toast_quick_state_failed, Toast.LENGTH_SHORT).show()
                } finally {
                    activeHost.setZalriLixPaused(false)
                }
            }
    }

    internal fun toggleDigitalAnalogLayout() {
        // A null result means there is no toggle target for the current controller, and nothing
        // changes. Otherwise the controls are shown whenever the game is running, even if they
        // were hidden.
        val next = toggleDigitalAnalog(activeControllerId.value)
        if (next != null) {
            inputAdapter.releaseAll()
            activeControllerId.value = next
            controlsVisible.value = gameRunning.value
            if (controlsVisible.value) {
                composeView.alpha = 1f
                scheduleControlsHide()
            }
        }
    }

    /**
     * The value from settingsManager is used only if it appears in controllerIds; otherwise the
     * result is PS2_DUAL_ANALOG.
     */
    private fun readControllerId(): TouchControllerID {
        val fallback = TouchControllerID.PS2_DUAL_ANALOG
        val selected = settingsManager.settingsFor(fallback)
        return if (selected != null && selected in controllerIds) selected else fallback
    }

    /**
     * If getBoolean throws because the value is stored with another type, the stored string is
     * parsed strictly: only "true" or "false" count, and "TRUE" gives the fallback.
     */
    private fun readBoolean(
        key: String,
        fallback: Boolean,
    ): Boolean =
        runCatching { ps2Preferences.getBoolean(key, fallback) }.getOrElse {
            ps2Preferences.getString(key, null)?.toBooleanStrictOrNull() ?: fallback
        }

    /**
     * Same fallback path for floats: a stored string "8.5" gives 8.5, and a string that does not
     * parse gives the fallback.
     */
    private fun readFloat(
        key: String,
        fallback: Float,
    ): Float =
        runCatching { ps2Preferences.getFloat(key, fallback) }.getOrElse {
            ps2Preferences.getString(key, null)?.toFloatOrNull() ?: fallback
        }

    private fun readInt(
        key: String,
        fallback: Int,
    ): Int =
        runCatching { ps2Preferences.getInt(key, fallback) }.getOrElse {
            ps2Preferences.getString(key, null)?.toIntOrNull() ?: fallback
        }

    /**
     * A missing value or any string other than the two listed gives HapticMode.NONE.
     */
    private fun readHapticFeedback(): HapticMode =
        when (appPreferences.getString(hapticPreferenceKey, "none")) {
            "press" -> HapticMode.PRESS
            "press_release" -> HapticMode.PRESS_RELEASE
            else -> HapticMode.NONE
        }
}
