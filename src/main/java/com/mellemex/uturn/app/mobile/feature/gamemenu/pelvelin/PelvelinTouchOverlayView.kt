/*
 * Hosts a transparent Compose touch-control layer over an emulator screen and decides when it is
 * shown, faded or hidden. Game-running, editor and controls-visible flags live in Compose state,
 * so changing them recomposes the overlay content. Touchscreen touches reveal faded controls, and
 * a 15-second idle timer fades them out again. Skin mode can resize the game render view, and the
 * view's original layout is restored when skin mode ends, the editor opens or the game stops.
 * installViewTreeOwners must run before any viewport change can apply, and detaching tears down
 * the coroutine scope and the preference listener.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.view.InputDevice
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.pelvelin.input.ComponentOwner
import app.pelvelin.input.dpadInputMode
import touchoverlay.EventType
import app.pelvelin.input.PelvelinTouchOverlayContent
import app.pelvelin.input.GameInputHandler
import app.launch2.TouchRuntimeStore
import app.multiplayer.premium.UturnTheme
import com.mellemex.uturn.app.R
import app.touch.TouchProfileGameKey
import com.mellemex.uturn.app.di.applicationIoDispatcher
import com.pelvelin.emulator.BaseGLActivity
import com.pelvelin.emulator.PelvelinHostTouchOverlay
import app.zalrilix.help.ZalriLixHelpDialog
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import preferences.SharedPreferencesProvider
import radialsettings.RadialSettingsFactory

@Keep
internal class PelvelinTouchOverlayView
@JvmOverloads
constructor(
    context: Context,
    attrs: android.util.AttributeSet? = null,
) : FrameLayout(context, attrs),
    PelvelinHostTouchOverlay {
    private val gameRunning = mutableStateOf(false)
    private val editorVisible = mutableStateOf(false)
    private val controlsVisible = mutableStateOf(false)
    private val preferences = SharedPreferencesProvider.getPreferences(context)
    // Null when the context is not a BaseGLActivity, or when either intent extra is missing or
    // blank, so both IDs must be present to get a per-game key.
    private val profileGameKey =
        (context as? BaseGLActivity)
            ?.intent
            ?.let { intent ->
                val systemId = intent.getStringExtra("com.pelvelin.emulator.extra.TOUCH_PROFILE_SYSTEM_ID")
                val romKey = intent.getStringExtra("com.pelvelin.emulator.extra.TOUCH_PROFILE_ROM_KEY")
                if (systemId.isNullOrBlank() || romKey.isNullOrBlank()) {
                    null
                } else {
                    TouchProfileGameKey(systemId, romKey)
                }
            }
    private val settingsManager = RadialSettingsFactory.create(context, profileGameKey)
    // SupervisorJob keeps one failed input job from cancelling its siblings. The scope is
    // cancelled for good in onDetachedFromWindow.
    private val inputScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val hapticPreferenceKey = context.getString(R.string.groupcohort_kind)
    // Read once here, then kept current by the listener below for as long as the view is attached.
    private val padHapticFeedback = mutableStateOf(preferences.dpadInputMode(hapticPreferenceKey))
    private val hapticPreferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (key == hapticPreferenceKey) {
                padHapticFeedback.value = sharedPreferences.dpadInputMode(hapticPreferenceKey)
            }
        }
    // setGameRunning goes through this gate instead of straight to applyGameRunning. The input
    // handler also reports in-progress state actions to the gate, which calls applyGameRunning
    // when it passes a value on.
    private val gameRunningGate =
        EventType { running ->
            applyGameRunning(running)
        }
    private val inputAdapter =
        GameInputHandler(
            context = context,
            activity = context as? BaseGLActivity,
            scope = inputScope,
            ioDispatcher = context.applicationIoDispatcher(),
            onStateActionInProgressChanged = gameRunningGate::onStateActionInProgressChanged,
        )
    private val viewTreeOwners = ComponentOwner()
    private val hideControlsRunnable =
        Runnable {
            // Conditions are checked again because the 15-second delay leaves time for the game to
            // stop, the editor to open or skin mode to start. Only alpha drops, and the view stays
            // VISIBLE, so a later touch still reaches dispatchTouchEvent and can reveal the
            // controls. Inputs are released so no button stays held while invisible.
            if (gameRunning.value && !editorVisible.value && !skinModeActive) {
                controlsVisible.value = false
                overlayComposeView.alpha = 0f
                inputAdapter.releaseAll()
            }
        }
    private var editorClosedCallback: Runnable? = null
    private var gameRenderView: View? = null
    private var originalGameViewport: OriginalGameViewport? = null
    private var skinViewportApplied = false
    private var skinModeActive = false
    private var revealGestureActive = false

    // Assigned in init. The hide runnable and the other methods only touch it after construction.
    private lateinit var overlayComposeView: ComposeView

    init {
        setBackgroundColor(Color.TRANSPARENT)
        // Compose finds these owners by walking up the view tree, so they are set on this parent
        // before the child ComposeView is added.
        setViewTreeLifecycleOwner(viewTreeOwners)
        setViewTreeSavedStateRegistryOwner(viewTreeOwners)
        setViewTreeViewModelStoreOwner(viewTreeOwners)

        overlayComposeView =
            ComposeView(context).apply {
                setBackgroundColor(Color.TRANSPARENT)
                setContent {
                    rootContent()
                }
            }
        addView(
            overlayComposeView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            ),
        )

        preferences.registerOnSharedPreferenceChangeListener(hapticPreferenceListener)
        // Starts hidden; applyGameRunning or showEditor make it visible.
        visibility = GONE
    }

    override fun setGameRunning(running: Boolean) {
        gameRunningGate.setRunning(running)
    }

    private fun applyGameRunning(running: Boolean) {
        gameRunning.value = running
        // Any pending fade is dropped before the new state decides whether to restart it.
        removeCallbacks(hideControlsRunnable)
        controlsVisible.value = running
        if (running) {
            overlayComposeView.alpha = 1f
            visibility = VISIBLE
            scheduleControlsHide()
        } else {
            // Stopping the game also undoes a skin viewport and stuck inputs. The overlay only
            // stays on screen if the editor is open.
            restoreGameViewport()
            if (!editorVisible.value) {
                overlayComposeView.alpha = 0f
            }
            inputAdapter.releaseAll()
            revealGestureActive = false
            visibility = if (editorVisible.value) VISIBLE else GONE
        }
    }

    // The viewport is restored first so the editor works over the normal game layout. onClosed is
    // kept until finishEditor runs it once.
    override fun showEditor(onClosed: Runnable) {
        removeCallbacks(hideControlsRunnable)
        inputAdapter.releaseAll()
        restoreGameViewport()
        editorClosedCallback = onClosed
        editorVisible.value = true
        controlsVisible.value = false
        overlayComposeView.alpha = 1f
        visibility = VISIBLE
    }

    // Reports whether an open editor was actually closed, so the caller can tell a no-op apart.
    override fun dismissEditor(): Boolean {
        if (!editorVisible.value) {
            return false
        }
        finishEditor()
        return true
    }

    override fun releaseAllInputs() {
        inputAdapter.releaseAll()
    }

    override fun dispatchTouchEvent(event: android.view.MotionEvent): Boolean {
        // Only applies to touchscreen-sourced events while playing with the editor closed.
        // Everything else takes the normal dispatch path.
        if (gameRunning.value && !editorVisible.value && event.isControlTouch()) {
            when (event.actionMasked) {
                android.view.MotionEvent.ACTION_DOWN -> removeCallbacks(hideControlsRunnable)
                android.view.MotionEvent.ACTION_UP,
                android.view.MotionEvent.ACTION_CANCEL,
                -> {
                    scheduleControlsHide()
                }
                android.view.MotionEvent.ACTION_POINTER_DOWN -> removeCallbacks(hideControlsRunnable)
                android.view.MotionEvent.ACTION_POINTER_UP -> {
                    if (event.pointerCount <= 1) scheduleControlsHide()
                }
            }
            // A first finger on faded controls makes them visible again. The event is still passed
            // to the children below.
            if (event.actionMasked == android.view.MotionEvent.ACTION_DOWN && !controlsVisible.value) {
                controlsVisible.value = true
                overlayComposeView.alpha = 1f
                revealGestureActive = true
            }
            if (revealGestureActive && event.actionMasked.let { it == android.view.MotionEvent.ACTION_UP || it == android.view.MotionEvent.ACTION_CANCEL }) {
                revealGestureActive = false
            }
            // Touches still reach the overlay's children, but are always reported as handled.
            super.dispatchTouchEvent(event)
            // Returning true even when no child consumed the ACTION_DOWN keeps the rest of the
            // gesture coming here, so the matching UP can restart the idle timer.
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    // Teardown is one-way, because the cancelled scope and destroyed owners are never recreated.
    override fun onDetachedFromWindow() {
        removeCallbacks(hideControlsRunnable)
        inputAdapter.releaseAll()
        inputScope.cancel()
        preferences.unregisterOnSharedPreferenceChangeListener(hapticPreferenceListener)
        viewTreeOwners.destroy()
        super.onDetachedFromWindow()
    }

    private fun finishEditor() {
        // Repeated calls are no-ops, so dismissEditor and the Compose callback can both reach this
        // safely.
        if (!editorVisible.value) return
        editorVisible.value = false
        inputAdapter.releaseAll()
        controlsVisible.value = gameRunning.value
        overlayComposeView.alpha = if (gameRunning.value) 1f else 0f
        visibility = if (gameRunning.value) VISIBLE else GONE
        if (gameRunning.value) scheduleControlsHide()
        // The callback is cleared before running, so a re-entrant finishEditor cannot run it
        // twice.
        editorClosedCallback?.also {
            editorClosedCallback = null
            it.run()
        }
    }

    // At most one hide is ever pending. Nothing is scheduled while the editor is open, the
    // controls are already faded, the game is stopped or skin mode is active.
    private fun scheduleControlsHide() {
        removeCallbacks(hideControlsRunnable)
        if (gameRunning.value && !editorVisible.value && controlsVisible.value && !skinModeActive) {
            postDelayed(hideControlsRunnable, TOUCH_CONTROLS_IDLE_TIMEOUT_MS)
        }
    }

    // All touchscreen bits must be present. A mouse source (0x2002) shares only the pointer-class
    // bit with 0x1002, so 0x2002 and 0x1002 gives 0x0002 and the event is not treated as a control
    // touch.
    private fun android.view.MotionEvent.isControlTouch(): Boolean = (source and InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN

    override fun installViewTreeOwners(rootView: View) {
        rootView.setViewTreeLifecycleOwner(viewTreeOwners)
        rootView.setViewTreeSavedStateRegistryOwner(viewTreeOwners)
        rootView.setViewTreeViewModelStoreOwner(viewTreeOwners)
        // The first child of the root is taken as the render view. Its current layout is
        // snapshotted as the layout to return to.
        val renderView = (rootView as? ViewGroup)?.getChildAt(0)
        if (renderView != null) {
            originalGameViewport = OriginalGameViewport.fromLayoutParams(renderView.layoutParams)
        }
        gameRenderView = renderView
    }

    // Puts the render view back to the layout it had before the skin viewport was applied.
    private fun restoreGameViewport() {
        // Does nothing unless setSkinGameViewport changed the layout, so callers may invoke it
        // freely.
        if (!skinViewportApplied) return
        val renderView = gameRenderView ?: return
        val layoutParams =
            renderView.layoutParams as? MarginLayoutParams
                ?: RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                )
        layoutParams.apply {
            val original = originalGameViewport
            if (original != null) {
                original.applyTo(this)
            } else {
                width = LayoutParams.MATCH_PARENT
                height = LayoutParams.MATCH_PARENT
                leftMargin = 0
                topMargin = 0
                rightMargin = 0
                bottomMargin = 0
            }
        }
        renderView.layoutParams = layoutParams
        skinViewportApplied = false
    }

    private fun setSkinGameViewport(bounds: Rect) {
        val renderView = gameRenderView ?: return
        // Bounds are rounded to whole pixels and kept at least 1. For example, left 10.4 and right
        // 330.6 give a width of 320, and an empty or inverted rect gives 1.
        val width = (bounds.right - bounds.left).roundToInt().coerceAtLeast(1)
        val height = (bounds.bottom - bounds.top).roundToInt().coerceAtLeast(1)
        val layoutParams =
            renderView.layoutParams as? MarginLayoutParams
                ?: RelativeLayout.LayoutParams(width, height)
        layoutParams.apply {
            this.width = width
            this.height = height
            leftMargin = bounds.left.roundToInt()
            topMargin = bounds.top.roundToInt()
            rightMargin = 0
            bottomMargin = 0
        }
        (layoutParams as? RelativeLayout.LayoutParams)?.apply {
            removeRule(RelativeLayout.ALIGN_PARENT_START)
            removeRule(RelativeLayout.ALIGN_PARENT_END)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        }
        renderView.layoutParams = layoutParams
        skinViewportApplied = true
    }

    private fun setSkinModeActive(active: Boolean) {
        // Repeated reports of the same mode are ignored, which avoids restarting the timer.
        if (skinModeActive == active) return
        skinModeActive = active
        removeCallbacks(hideControlsRunnable)
        // Entering skin mode pins the controls visible, because the hide runnable and
        // scheduleControlsHide both refuse to act while it is active. Leaving it restores the game
        // layout and restarts the idle timer.
        if (active && gameRunning.value && !editorVisible.value) {
            controlsVisible.value = true
            overlayComposeView.alpha = 1f
        } else {
            restoreGameViewport()
            scheduleControlsHide()
        }
    }

    @Composable
    private fun overlayContent() {
        ZalriLixHelpDialog(help = inputAdapter.stateManager)
        PelvelinTouchOverlayContent(
            gameRunning = gameRunning.value,
            editorVisible = editorVisible.value,
            controlsVisible = controlsVisible.value,
            padHapticFeedback = padHapticFeedback.value,
            settingsManager = settingsManager,
            onInputEvents = remember(inputAdapter) { inputAdapter::onInputEvents },
            inputAdapter = inputAdapter,
            pelvelinMode = TouchRuntimeStore.getPelvelinMode(preferences),
            onFinishEditor = remember(this) { ::finishEditor },
            onSkinModeChanged = remember(this) { ::setSkinModeActive },
            onSkinGameViewportChanged = remember(this) { ::setSkinGameViewport },
        )
    }

    @Composable
    private fun rootContent() {
        UturnTheme {
            overlayContent()
        }
    }

    private companion object {
        /**
         * Fifteen seconds without a touch fades the controls.
         */
        const val TOUCH_CONTROLS_IDLE_TIMEOUT_MS = 15_000L
    }
}
