package ps2.pointer

import android.view.KeyEvent
import androidx.compose.ui.geometry.Offset
import com.mellemex.uturn.ps2.Ps2TouchInputSink

/** Maps the touch controls' key codes and values onto the PS2 touch input sink. */
object SocialLinkItem {
    private val buttons = mapOf(
        KeyEvent.KEYCODE_BUTTON_A to Ps2TouchInputSink.Button.CROSS,
        KeyEvent.KEYCODE_BUTTON_B to Ps2TouchInputSink.Button.CIRCLE,
        KeyEvent.KEYCODE_BUTTON_X to Ps2TouchInputSink.Button.SQUARE,
        KeyEvent.KEYCODE_BUTTON_Y to Ps2TouchInputSink.Button.TRIANGLE,
        KeyEvent.KEYCODE_BUTTON_L1 to Ps2TouchInputSink.Button.L1,
        KeyEvent.KEYCODE_BUTTON_L2 to Ps2TouchInputSink.Button.L2,
        KeyEvent.KEYCODE_BUTTON_THUMBL to Ps2TouchInputSink.Button.L3,
        KeyEvent.KEYCODE_BUTTON_R1 to Ps2TouchInputSink.Button.R1,
        KeyEvent.KEYCODE_BUTTON_R2 to Ps2TouchInputSink.Button.R2,
        KeyEvent.KEYCODE_BUTTON_THUMBR to Ps2TouchInputSink.Button.R3,
        KeyEvent.KEYCODE_BUTTON_START to Ps2TouchInputSink.Button.START,
        KeyEvent.KEYCODE_BUTTON_SELECT to Ps2TouchInputSink.Button.SELECT,
    )

    /** The PS2 button a key code presses, or null for codes that are not PS2 buttons. */
    fun buttonFor(code: Int): Ps2TouchInputSink.Button? = buttons[code]

    /** Each axis limited to -1..1. */
    fun clampUnit(offset: Offset): Offset = Offset(offset.x.coerceIn(-1f, 1f), offset.y.coerceIn(-1f, 1f))
}
