/*
 * Turns pointer events into key presses and releases for a game host. Stick offsets become four
 * directional keys, the codes 83001 to 83003 trigger one-shot actions, and other codes map to
 * logical key codes. updateKey tracks which source holds which logical key, so the host gets one
 * press while any source holds a key and one release when the last source lets go. The lambdas are
 * queried on every call, so the host, the blocked flag and the numeric-pad flag always reflect
 * their current values.
 */
package app.menu

import app.j2me.PlatformHost
import input.InputEvent
import pointer.PointerEventSink

class TouchEventHandler(
    private val host: () -> PlatformHost.GameCallbacks?,
    private val blocked: () -> Boolean,
    private val numericDpad: () -> Boolean,
    private val menu: () -> Unit,
) : PointerEventSink {
    /**
     * These are the action codes currently held down. A held action fires only on its first press.
     */
    private val heldCodes = mutableSetOf<Int>()
    /**
     * Maps each source code to the logical key it is holding.
     */
    private val activeKeys = mutableMapOf<Int, Int>()

    /**
     * D-pad callbacks are ignored; this class handles directions only through stick events.
     */
    override fun onDpad(code: Int, x: Float, y: Float) {
    }

    override fun onStick(code: Int, x: Float, y: Float) {
        if (blocked()) return
        val fx = sanitize(x); val fy = sanitize(y)
        val numeric = numericDpad()
        // Numeric keypad codes or J2ME arrow key codes for the four stick directions
        val dirLogical = if (numeric) intArrayOf(52, 54, 50, 56) else intArrayOf(-3, -4, -1, -2)
        // Each axis uses a dead zone of 0.25. For example, x=0.5 and y=0.5 turns on entries 1 and
        // 2 together, while x=-0.1 turns on no horizontal entry.
        val outs = listOf(fx < -0.25f, fx > 0.25f, fy > 0.25f, fy < -0.25f)
        // The synthetic source codes -100 to -103 keep each direction separate from button codes.
        // Directions that are off are released here on every call.
        outs.forEachIndexed { idx, on -> updateKey(-100 - idx, dirLogical[idx], on) }
    }

    /**
     * A NaN or infinite offset counts as centred.
     */
    private fun sanitize(v: Float): Float = if (v.isFinite()) v else 0f

    override fun onKey(code: Int, pressed: Boolean) {
        if (code in 83001..83003) {
            // The add succeeds only on the first press, so repeated press events while the key is
            // held do nothing. The code is recorded as held even while blocked.
            if (pressed && heldCodes.add(code)) {
                if (!blocked()) {
                    when (code) {
                        // releaseAll clears heldCodes, so the code is added again to keep its
                        // release tracked.
                        83001 -> { releaseAll(); heldCodes.add(code); host()?.showIme() }
                        83002 -> { releaseAll(); heldCodes.add(code); host()?.rotate() }
                        83003 -> menu()
                    }
                }
            }
            if (!pressed) heldCodes.remove(code)
            return
        }
        // Blocking stops normal keys, while the action codes above are still tracked.
        if (blocked()) return
        val logical = when (code) {
            83004 -> -6
            83005 -> -7
            83006 -> if (numericDpad()) 53 else -5
            else -> {
                val ch = code - 84000
                // Codes offset by 84000 pass through only for the characters '0' to '9', '*' and
                // '#'. For example, 84053 gives 53, and 84065 gives null, which only releases
                // whatever that code held.
                if (ch in 48..57 || ch == 42 || ch == 35) ch else null
            }
        }
        updateKey(code, logical, pressed)
    }

    fun onEvents(events: List<InputEvent>) {
        for (event in events) {
            when (event) {
                is InputEvent.KeyEvent -> onKey(event.code, event.pressed)
                is InputEvent.StickEvent -> onStick(event.stickIndex, event.offset.x, event.offset.y)
                else -> Unit
            }
        }
    }

    /**
     * Example: with the numeric pad on, pressing 84053 sends key(53, true). Pressing 83006 also
     * maps to 53, which is already active, so nothing is sent. Releasing 84053 sends nothing
     * because 83006 still holds 53. Releasing 83006 then sends key(53, false).
     */
    fun updateKey(code: Int, logical: Int?, pressed: Boolean) {
        val oldLogical = activeKeys.remove(code)
        if (oldLogical != null) {
            val stillActive = oldLogical in activeKeys.values
            // If the same code presses the same logical key again, no release-then-press pair is
            // sent.
            if (!stillActive && !(pressed && logical != null && logical == oldLogical)) {
                host()?.key(oldLogical, false)
            }
        }
        if (pressed && logical != null) {
            val handledBySame = (logical in activeKeys.values) || (oldLogical != null && oldLogical == logical)
            activeKeys[code] = logical
            if (!handledBySame) host()?.key(logical, true)
        }
    }

    /**
     * All tracking is dropped at once and the host is asked to release its inputs, instead of
     * sending a release for each key.
     */
    override fun releaseAll() {
        activeKeys.clear(); heldCodes.clear()
        host()?.releaseInputs()
    }
}
