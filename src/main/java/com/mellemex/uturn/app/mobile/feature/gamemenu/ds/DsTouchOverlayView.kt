/*
 * A transparent FrameLayout that hosts a Compose overlay on a DS game screen and implements
 * OverlayController so a bound host can drive it. Three Compose states (editorVisible,
 * menuVisible, running) choose between the controls editor, a pause menu built from a host
 * snapshot, and the live touch controls. Each state change also sets the view's visibility. Raw
 * touchscreen events first go to a stylus tracker, which maps one pointer inside the host's screen
 * rect to DS coordinates, and then to the Compose children. Quick save and load run as a coroutine
 * that blocks touch and routed input while it is active. Every host call is skipped until bindHost
 * is called.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.ds

import app.gamemenu.content.DsGameMenuContent
import app.gamemenu.content.InputRouter
import app.gamemenu.content.LifecycleSavedStateOwner
import app.gamemenu.content.DsTouchControlsEditorContent
import app.gamemenu.content.DsTouchOverlayContent
import app.multiplayer.premium.UturnTheme
import app.ds.emulator.DsMenuSnapshot
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color as AndroidColor
import android.graphics.RectF
import android.util.AttributeSet
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.mellemex.uturn.ds.DsEngineSettings
import com.mellemex.uturn.ds.OverlayController
import app.launch2.TouchRuntimeStore
import radialsettings.RadialSettingsFactory
import app.zalrilix.help.ZalriLixHelpController
import app.zalrilix.help.ZalriLixHelpDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.touch.TouchProfileGameKey
import preferences.SharedPreferencesProvider
import app.input.HapticMode
import app.query2.ResourceIds

@Keep
/**
 * Hosts the DS touch overlay responsibilities inside the mobile game screen.
 */
class DsTouchOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs),
    OverlayController {
    /**
     * Stays null until bindHost is called; every host call goes through ?., so it does nothing
     * before then.
     */
    private var host: OverlayController.OverlayHost? = null
    /**
     * The quick save or load in flight. While it is active, touches are swallowed and the
     * InputRouter reports input as blocked.
     */
    private var quickJob: Job? = null
    private val preferences = SharedPreferencesProvider.getPreferences(context)
    /**
     * Built only when the context is an Activity and both extras are non-blank. For example, "nds"
     * and "abc" give TouchProfileGameKey("nds_embedded_ds", "abc"). Otherwise it is null and the
     * settings factory gets null.
     */
    private val profileGameKey =
        (context as? Activity)?.intent?.let { intent ->
            val systemId = intent.getStringExtra("com.mellemex.uturn.ds.extra.TOUCH_PROFILE_SYSTEM_ID")
            val romKey = intent.getStringExtra("com.mellemex.uturn.ds.extra.TOUCH_PROFILE_ROM_KEY")
            if (!systemId.isNullOrBlank() && !romKey.isNullOrBlank()) {
                TouchProfileGameKey(systemId + "_embedded_ds", romKey)
            } else {
                null
            }
        }
    /**
     * The same instance goes to both the editor and the live overlay content.
     */
    private val settingsManager = RadialSettingsFactory.create(context, profileGameKey)
    private val hapticPreferenceKey = context.getString(ResourceIds.haptic_feedback_pref_key)
    /**
     * These are Compose state, so writing any of them recomposes renderOverlay.
     */
    private var running by mutableStateOf(false)
    private var menuVisible by mutableStateOf(false)
    private var menuSnapshot by mutableStateOf<DsMenuSnapshot?>(null)
    private var editorVisible by mutableStateOf(false)
    /**
     * Read once at construction, then kept current by preferenceListener.
     */
    private var hapticFeedback by mutableStateOf(readHapticFeedback())
    private val owners = LifecycleSavedStateOwner()
    /**
     * INVALID_POINTER_ID means no pointer currently owns the stylus.
     */
    private var stylusPointerId = MotionEvent.INVALID_POINTER_ID
    private val quickHelp = ZalriLixHelpController(preferences)
    /**
     * SupervisorJob keeps one failed quick job from cancelling the scope. Main.immediate keeps
     * toasts and state writes on the main thread. The scope is cancelled on detach.
     */
    private val quickScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val inputAdapter = InputRouter(
        inputBlocked = { quickJob?.isActive == true },
        // The router passes true for the quick-save key (-10004), so loading is its negation.
        onZalriLix = { save -> zalriLix(loading = !save) },
        hostProvider = { host },
    )
    /**
     * Held in a field because SharedPreferences keeps its change listeners only weakly; a lambda
     * that is not stored elsewhere could be collected.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == hapticPreferenceKey) {
                hapticFeedback = readHapticFeedback()
            }
        }

    /**
     * The owners are set on this view before the ComposeView is added, so the ComposeView finds
     * them when it attaches. The view starts GONE until setGameRunning or showPauseMenu shows it.
     */
    init {
        setBackgroundColor(AndroidColor.TRANSPARENT)
        setViewTreeLifecycleOwner(owners)
        setViewTreeSavedStateRegistryOwner(owners)
        setViewTreeViewModelStoreOwner(owners)
        addView(
            ComposeView(context).apply {
                setBackgroundColor(AndroidColor.TRANSPARENT)
                setContent { renderOverlay() }
            },
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
        visibility = GONE
    }

    /**
     * The help dialog is always composed. Below it, the editor takes priority over the menu, and
     * the menu over the live overlay.
     */
    @Composable
    private fun renderOverlay() {
        UturnTheme(useHighContrast = false) {
            ZalriLixHelpDialog(help = quickHelp)
            when {
                editorVisible ->
                    DsTouchControlsEditorContent(
                        settingsManager = settingsManager,
                        onClosed = ::closeTouchEditor,
                    )
                // The pause menu is forced to right-to-left layout whatever the device locale.
                menuVisible -> CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    renderMenu()
                }
                else ->
                    DsTouchOverlayContent(
                        enabled = running,
                        hapticFeedbackType = hapticFeedback,
                        settingsManager = settingsManager,
                        onInputEvents = inputAdapter::onInputEvents,
                        inputSink = inputAdapter,
                        runtimeMode = TouchRuntimeStore.getLibretroMode(preferences),
                    )
            }
        }
    }

    @Composable
    private fun renderMenu() {
        // Renders nothing while menuSnapshot is null, even if menuVisible is set.
        menuSnapshot?.let { snapshot ->
            DsGameMenuContent(
                snapshot = snapshot,
                onDismiss = { dismissPauseMenu() },
                onEditController = ::openTouchEditor,
                onApplySettings = ::applySettings,
                onToggleCheat = ::applyCheat,
                onSaveState = ::saveState,
                onLoadState = ::loadState,
                onResetGame = ::resetGame,
                onReady = { host?.saveZalriLix() },
            )
        }
    }

    /**
     * The host returns a replacement snapshot for the menu. A null result leaves the current
     * snapshot in place.
     */
    private fun applyCheat(index: Int, value: Boolean) {
        host?.getPendingInput(index, value)?.let { menuSnapshot = it }
    }

    private fun applySettings(settings: DsEngineSettings) {
        host?.getFrameForSlot(settings)?.let { menuSnapshot = it }
    }

    /**
     * Also clears the menu, because the editor is opened from it. Then it calls loadZalriLix, as
     * closing the menu does.
     */
    private fun closeTouchEditor() {
        editorVisible = false
        menuVisible = false
        menuSnapshot = null
        host?.loadZalriLix()
        visibility = if (running) VISIBLE else GONE
    }

    /**
     * Releases held inputs first so no stylus or key stays pressed while the overlay controls are
     * replaced by the editor.
     */
    private fun openTouchEditor() {
        releaseAllInputs()
        menuVisible = false
        editorVisible = true
        visibility = VISIBLE
    }

    /**
     * Success is the host's isInputPressed result, and a missing host counts as failure. Success
     * closes the menu; failure shows a toast and leaves the menu open.
     */
    private fun loadState(slot: Int): Boolean {
        val activeKId =
            host?.isInputPressed(slot) ?: false
        return if (activeKId) {
            dismissPauseMenu()
            true
        } else {
            Toast.makeText(context, context.getString(ResourceIds.load_state_failed), Toast.LENGTH_SHORT).show()
            false
        }
    }

    /**
     * Same flow as loadState, but it uses the host's isInputActive result and the save-failed
     * message.
     */
    private fun saveState(slot: Int): Boolean {
        val activeKId =
            host?.isInputActive(slot) ?: false
        return if (activeKId) {
            dismissPauseMenu()
            true
        } else {
            Toast.makeText(context, context.getString(ResourceIds.save_state_failed), Toast.LENGTH_SHORT).show()
            false
        }
    }

    /**
     * Closes the menu and editor and calls resumeEmulation. Unlike dismissPauseMenu, it does not
     * call loadZalriLix.
     */
    private fun resetGame() {
        editorVisible = false
        menuVisible = false
        menuSnapshot = null
        host?.resumeEmulation()
        visibility = if (running) VISIBLE else GONE
    }

    /**
     * Ignored unless the game is running with no menu or editor shown, and no quick job is already
     * active.
     */
    private fun zalriLix(loading: Boolean) {
        if (!running || menuVisible || editorVisible) return
        if (quickJob?.isActive == true) return
        quickJob = quickScope.launch {
                // The host is captured once, so the paused and unpaused calls reach the same host.
                val hRef = host ?: return@launch
                releaseAllInputs()
                hRef.setZalriLixPaused(true)
                try {
                    // running is checked again here because it may have changed after the job was
                    // launched.
                    if (quickHelp.showHelpIfNeeded(!loading) && running) {
                        // When loading, slot 8 must be present and active in the current snapshot.
                        val hasId = !loading || hRef.getPendingFrame().saveSlots.any { it.index == 8 && it.exists }
                        if (loading && !hasId) {
                            Toast.makeText(
                                context,
                                ResourceIds.quick_state_missing,
                                Toast.LENGTH_SHORT,
                            ).show()
                        } else {
                            // Slot 8 serves as the quick slot for both save and load.
                            val started = if (loading) hRef.isInputPressed(8) else hRef.isInputActive(8)
                            val msgId =
                                when {
                                    !started -> ResourceIds.quick_state_failed
                                    loading -> ResourceIds.quick_state_loaded
                                    else -> ResourceIds.quick_state_saved
                                }
                            Toast.makeText(
                                context,
                                msgId,
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                } finally {
                    // Runs even when the job is cancelled on detach or throws, so the host is
                    // never left paused by this job.
                    hRef.setZalriLixPaused(false)
                }
            }
    }

    /**
     * A missing or unknown value falls back to HapticMode.NONE.
     */
    private fun readHapticFeedback(): HapticMode = when (preferences.getString(hapticPreferenceKey, "none")) {
        "press" -> HapticMode.PRESS
        "press_release" -> HapticMode.PRESS_RELEASE
        else -> HapticMode.NONE
    }

    /**
     * Scales the position inside dsRect to 0..255 horizontally and 0..191 vertically. For example,
     * with left 100 and width 512, x = 356 gives 0.5 * 255 = 127. An empty rect or inactive touch
     * releases the stylus at (0, 0).
     */
    private fun publishStylus(
        x: Float,
        y: Float,
        dsRect: RectF,
        active: Boolean,
    ) {
        if (active && !dsRect.isEmpty) {
            host?.getTouchInputSink()?.setStylus(
                (((x - dsRect.left) / dsRect.width()) * 255f).toInt().coerceIn(0, 255),
                (((y - dsRect.top) / dsRect.height()) * 191f).toInt().coerceIn(0, 191),
                true,
            )
        } else {
            host?.getTouchInputSink()?.setStylus(0, 0, false)
        }
    }

    /**
     * Only the first pointer that lands inside the screen rect claims the stylus; later pointers
     * are ignored until it lifts.
     */
    private fun routeStylus(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN,
            -> {
                val dsRect = host?.getScreenRect() ?: RectF()
                val index = event.actionIndex
                if (
                    stylusPointerId == MotionEvent.INVALID_POINTER_ID &&
                    dsRect.contains(event.getX(index), event.getY(index))
                ) {
                    stylusPointerId = event.getPointerId(index)
                    publishStylus(event.getX(index), event.getY(index), dsRect, true)
                }
            }

            // Moving outside the rect releases the stylus but keeps the pointer id, so moving back
            // inside presses it again.
            MotionEvent.ACTION_MOVE -> {
                val index = event.findPointerIndex(stylusPointerId)
                if (index >= 0) {
                    val dsRect = host?.getScreenRect() ?: RectF()
                    publishStylus(
                        event.getX(index),
                        event.getY(index),
                        dsRect,
                        dsRect.contains(event.getX(index), event.getY(index)),
                    )
                }
            }

            // Lifting any other pointer leaves the stylus untouched.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP,
            -> if (event.getPointerId(event.actionIndex) == stylusPointerId) {
                host?.getTouchInputSink()?.setStylus(0, 0, false)
                stylusPointerId = MotionEvent.INVALID_POINTER_ID
            }

            MotionEvent.ACTION_CANCEL -> {
                host?.getTouchInputSink()?.setStylus(0, 0, false)
                stylusPointerId = MotionEvent.INVALID_POINTER_ID
            }
        }
    }

    override fun bindHost(host: OverlayController.OverlayHost) {
        this.host = host
    }

    /**
     * Returns true if it closed something. An open editor is closed before the menu is checked.
     */
    override fun dismissPauseMenu(): Boolean {
        if (editorVisible) {
            closeTouchEditor()
            return true
        }
        if (!menuVisible) {
            return false
        }
        menuVisible = false
        menuSnapshot = null
        host?.loadZalriLix()
        visibility = if (running) VISIBLE else GONE
        return true
    }

    /**
     * When this path runs, it returns true after the children see the event, so views beneath
     * never receive it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (quickJob?.isActive == true) {
            return true
        }
        // Touch is passed through unchanged when the game is stopped or the event does not come
        // from a touchscreen.
        if (!running || event.source and InputDevice.SOURCE_TOUCHSCREEN != InputDevice.SOURCE_TOUCHSCREEN) {
            return super.dispatchTouchEvent(event)
        }
        routeStylus(event)
        super.dispatchTouchEvent(event)
        return true
    }

    /**
     * Lets a separate root view, such as another window, give its Compose content the same owners
     * as this overlay.
     */
    override fun installViewTreeOwners(rootView: View) {
        rootView.setViewTreeLifecycleOwner(owners)
        rootView.setViewTreeSavedStateRegistryOwner(owners)
        rootView.setViewTreeViewModelStoreOwner(owners)
    }

    /**
     * The scope is cancelled first so a running quick job's finally block unpauses the host before
     * the remaining teardown.
     */
    override fun onDetachedFromWindow() {
        quickScope.cancel()
        releaseAllInputs()
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        owners.destroy()
        super.onDetachedFromWindow()
    }

    override fun releaseAllInputs() {
        stylusPointerId = MotionEvent.INVALID_POINTER_ID
        host?.getTouchInputSink()?.setStylus(0, 0, false)
        inputAdapter.releaseAll()
    }

    /**
     * When stopped, the view stays visible if the menu or editor is open, and any held inputs are
     * released.
     */
    override fun setGameRunning(running: Boolean) {
        this.running = running
        visibility =
            if (!running && !menuVisible && !editorVisible) GONE else VISIBLE
        if (!running) {
            releaseAllInputs()
        }
    }

    /**
     * Closes the editor and fetches a fresh snapshot. If the host returns null, the menu stays
     * hidden and the view is GONE even while running.
     */
    override fun showPauseMenu() {
        releaseAllInputs()
        editorVisible = false
        menuSnapshot = host?.getPendingFrame()
        menuVisible = menuSnapshot != null
        visibility = if (menuVisible) VISIBLE else GONE
    }
}
