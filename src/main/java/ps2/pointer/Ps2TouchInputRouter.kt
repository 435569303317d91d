/*
 * Routes touch and input events for the PS2 screen to the current host's touch input sink. Sticks
 * and the dpad are clamped and forwarded. Key codes go through handleKey, which first catches the
 * quick-state hotkeys and the layout toggle, then the menu key, and maps the rest to sink buttons.
 * The latches menuHeld and digitalAnalogHeld, together with the buttonStates map, keep repeats
 * from reaching the sink twice, and releaseAll resets all of them along with the sink. The host is
 * fetched again on every call, so nothing is sent while hostProvider returns null.
 */
package ps2.pointer

import app.touch.RomAdapter
import com.mellemex.uturn.ps2.Ps2HostTouchOverlay
import com.mellemex.uturn.ps2.Ps2TouchInputSink
import androidx.compose.ui.geometry.Offset
import input.InputEvent
import pointer.PointerEventSink
import java.util.EnumMap

// Unpacks the coordinates of a packed offset.
private val Long.x: Float get() = Float.fromBits((this shr 32).toInt())
private val Long.y: Float get() = Float.fromBits((this and 0xffffffffL).toInt())

class Ps2TouchInputRouter(
    private val hostProvider: () -> Ps2HostTouchOverlay.Host?,
    private val inputBlocked: () -> Boolean,
    private val onZalriLix: (save: Boolean) -> Unit,
    private val onToggleDigitalAnalogLayout: () -> Unit,
) : PointerEventSink {
    private val hotkeys = RomAdapter()
    private var menuHeld = false
    private var digitalAnalogHeld = false
    // Holds the last state sent for each button. An absent entry reads as null, which equals
    // neither true nor false, so the first event for a button is always forwarded.
    private val buttonStates = EnumMap<Ps2TouchInputSink.Button, Boolean>(Ps2TouchInputSink.Button::class.java)

    override fun onStick(stickId: Int, x: Float, y: Float) {
        if (inputBlocked()) return
        // Stick ids 1 and 2 map to the left and right sticks; any other id is dropped.
        val stick = when (stickId) {
            1 -> Ps2TouchInputSink.Stick.LEFT
            2 -> Ps2TouchInputSink.Stick.RIGHT
            else -> return
        }
        // Each axis is limited to -1..1 before it reaches the sink.
        val offset = SocialLinkItem.clampUnit(
            Offset(x, y),
        )
        hostProvider()?.touchInputSink?.setStick(stick, offset.x, offset.y)
    }

    override fun onDpad(id: Int, x: Float, y: Float) {
        // Only dpad id 0 is forwarded.
        if (inputBlocked() || id != 0) return
        val offset = SocialLinkItem.clampUnit(
            Offset(x, y),
        )
        hostProvider()?.touchInputSink?.setDpad(offset.x, offset.y)
    }

    override fun onKey(code: Int, down: Boolean) {
        // With no host the key is dropped entirely, hotkeys included.
        handleKey(hostProvider() ?: return, code, down)
    }

    private fun handleKey(host: Ps2HostTouchOverlay.Host, code: Int, down: Boolean) {
        // Quick-state and layout hotkeys are handled even while input is blocked.
        when (code) {
            -10005, -10004 -> {
                // onZalriLix fires only when the hotkey helper reports true, with save set to true
                // for -10004 and false for -10005. Either way the code never reaches the sink.
                if (hotkeys.handleHotkey(code, down)) onZalriLix(code == -10004)
                return
            }
            -10003 -> {
                // Only the first down toggles the layout; further downs are ignored until an up
                // clears the latch.
                if (down && !digitalAnalogHeld) {
                    digitalAnalogHeld = true
                    onToggleDigitalAnalogLayout()
                } else if (!down) digitalAnalogHeld = false
                return
            }
        }

        if (inputBlocked()) return
        if (code == 110) {
            if (down && !menuHeld) {
                menuHeld = true
                // Clearing the map and releasing the sink before the pause menu opens leaves no
                // button held. It also lets the next press of any button pass the repeat check
                // below.
                buttonStates.clear()
                host.touchInputSink.releaseAll()
                host.openPauseMenu()
            } else if (!down) {
                menuHeld = false
            }
            return
        }

        val button = SocialLinkItem.buttonFor(code) ?: return
        // Repeats are dropped: a second down while buttonStates already holds true sends nothing.
        if (buttonStates[button] == down) return
        buttonStates[button] = down
        host.touchInputSink.setButton(button, down)
    }

    fun onInputEvents(events: List<InputEvent>) {
        // A blocked state drops the whole batch, so unlike onKey, the hotkeys in it are skipped
        // too.
        if (inputBlocked()) return
        val host = hostProvider() ?: return
        events.forEach { event ->
            when (event) {
                is InputEvent.KeyEvent -> handleKey(host, event.code, event.pressed)
                is InputEvent.DpadEvent -> if (event.index == 0) {
                    SocialLinkItem.clampUnit(event.offset).let { host.touchInputSink.setDpad(it.x, it.y) }
                }
                is InputEvent.StickEvent -> when (event.stickIndex) {
                    1 -> SocialLinkItem.clampUnit(event.offset).let {
                        host.touchInputSink.setStick(Ps2TouchInputSink.Stick.LEFT, it.x, it.y)
                    }
                    2 -> SocialLinkItem.clampUnit(event.offset).let {
                        host.touchInputSink.setStick(Ps2TouchInputSink.Stick.RIGHT, it.x, it.y)
                    }
                }
            }
        }
    }

    // Forwards x and y as given, without the clamp or the inputBlocked check that onStick applies.
    fun onSurfaceRightStick(x: Float, y: Float) {
        hostProvider()?.touchInputSink?.setStick(Ps2TouchInputSink.Stick.RIGHT, x, y)
    }

    override fun releaseAll() {
        // Resetting both latches means the next menu or layout key down is treated as a fresh
        // press.
        hotkeys.reset()
        buttonStates.clear()
        menuHeld = false
        digitalAnalogHeld = false
        hostProvider()?.touchInputSink?.releaseAll()
    }
}
