/*
 * Routes pointer d-pad and key input to the current overlay host's touch input sink, keeping
 * per-button pressed flags so each change is forwarded once. Keys from onKey and from batched
 * onInputEvents both go through dispatchKey, which first checks two special codes, then the
 * inputBlocked gate, then the mode and -10001 keys, then the host-button and touch-button
 * mappings. The flags are shared by all paths and are cleared together by releaseAll, or when a
 * pause or menu press releases everything. The host is fetched afresh on each call, so input that
 * arrives while there is no host is dropped, and stick input is ignored.
 */
package app.gamemenu.content

import androidx.compose.ui.geometry.Offset
import com.mellemex.uturn.ds.OverlayController.OverlayHost
import com.mellemex.uturn.ds.TouchInputSink.TouchButton
import input.InputEvent
import pointer.PointerEventSink
import app.touch.RomAdapter
import java.util.EnumMap

internal class InputRouter(
    private val inputBlocked: () -> Boolean,
    private val onZalriLix: (Boolean) -> Unit,
    private val hostProvider: () -> OverlayHost?,
) : PointerEventSink {
    /**
     * Last forwarded state per touch button; a missing entry reads as null, so the first press or
     * release of any button is always forwarded.
     */
    private val buttonStates = EnumMap<TouchButton, Boolean>(TouchButton::class.java)
    private val keyRepeatFilter = RomAdapter()
    private var pausePressed = false
    private var menuPressed = false
    private var microphonePressed = false
    private var fastForwardPressed = false

    /**
     * D-pad moves count for pointer 0 alone, matching the index-0 filter in onInputEvents.
     */
    override fun onDpad(pointerId: Int, x: Float, y: Float) {
        if (inputBlocked() || pointerId != 0) return
        val dpad = InputMapping.toDpadBits(Offset(x, y))
        hostProvider()?.touchInputSink?.setDpad(dpad.x, dpad.y)
    }

    override fun onStick(pointerId: Int, x: Float, y: Float) = Unit

    override fun onKey(key: Int, pressed: Boolean) {
        hostProvider()?.dispatchKey(key, pressed)
    }

    /**
     * Declared as an OverlayHost extension so touchInputSink, openPauseMenu and pauseEmulation
     * resolve on the host passed in.
     */
    fun OverlayHost.dispatchKey(key: Int, pressed: Boolean) {
        // Quick-state keys are handled even while input is blocked.
        if (key == -10005 || key == -10004) {
            // The callback fires only when handleHotkey accepts the event, and receives true for
            // -10004 and false for -10005.
            if (keyRepeatFilter.handleHotkey(key, pressed)) onZalriLix(key == -10004)
            return
        }
        if (inputBlocked()) return
        when (key) {
            android.view.KeyEvent.KEYCODE_BUTTON_MODE -> when {
                // Edge-triggered: a held mode key opens the pause menu once, and a release must
                // reset pausePressed before it can fire again.
                pressed && !pausePressed -> {
                    pausePressed = true
                    // The local flags and the sink's held inputs are cleared together, so the next
                    // presses are forwarded afresh.
                    buttonStates.clear()
                    microphonePressed = false
                    fastForwardPressed = false
                    touchInputSink.releaseAll()
                    openPauseMenu()
                }
                !pressed -> pausePressed = false
            }
            -10001 -> when {
                // Same edge handling as the mode key, but the microphone and fast-forward flags
                // are left as they are.
                pressed && !menuPressed -> {
                    menuPressed = true
                    buttonStates.clear()
                    touchInputSink.releaseAll()
                    pauseEmulation()
                }
                !pressed -> menuPressed = false
            }
            else -> when (val hostButton = InputMapping.toHostButton(key)) {
                // Forwarded only on a change, so a repeated press reaches the sink once.
                HostButton.MICROPHONE -> if (microphonePressed != pressed) {
                    microphonePressed = pressed
                    touchInputSink.setMicrophone(pressed)
                }
                HostButton.FAST_FORWARD -> if (fastForwardPressed != pressed) {
                    fastForwardPressed = pressed
                    touchInputSink.setFastForward(pressed)
                }
                null -> InputMapping.toTouchButton(key)?.let { button ->
                    if (buttonStates[button] != pressed) {
                        buttonStates[button] = pressed
                        touchInputSink.setButton(button, pressed)
                    }
                }
            }
        }
    }

    fun onInputEvents(events: List<InputEvent>) {
        // Blocked input drops the whole batch, including the quick-state keys that dispatchKey
        // would otherwise accept while blocked; events are applied in list order.
        if (inputBlocked()) return
        val host = hostProvider() ?: return
        events.forEach { event ->
            when (event) {
                is InputEvent.KeyEvent -> host.dispatchKey(event.code, event.pressed)
                is InputEvent.DpadEvent -> if (event.index == 0) {
                    val bits = InputMapping.toDpadBits(event.offset)
                    host.touchInputSink.setDpad(bits.x, bits.y)
                }
                is InputEvent.StickEvent -> Unit
            }
        }
    }

    /**
     * Resets the hotkey filter and every local flag even when there is no host; only the sink call
     * depends on the host.
     */
    override fun releaseAll() {
        keyRepeatFilter.reset()
        buttonStates.clear()
        pausePressed = false
        menuPressed = false
        microphonePressed = false
        fastForwardPressed = false
        hostProvider()?.touchInputSink?.releaseAll()
    }
}
