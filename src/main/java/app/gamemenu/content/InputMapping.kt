package app.gamemenu.content

import android.view.KeyEvent
import androidx.compose.ui.geometry.Offset
import com.mellemex.uturn.ds.TouchInputSink.TouchButton

/** Host-side toggles the DS touch controls press, outside the DS's own buttons. */
internal enum class HostButton { MICROPHONE, FAST_FORWARD }

/** Maps the DS touch controls' key codes and d-pad values onto the DS touch input sink. */
internal object InputMapping {
    private val touchButtons = mapOf(
        KeyEvent.KEYCODE_BUTTON_A to TouchButton.A,
        KeyEvent.KEYCODE_BUTTON_B to TouchButton.B,
        KeyEvent.KEYCODE_BUTTON_X to TouchButton.X,
        KeyEvent.KEYCODE_BUTTON_Y to TouchButton.Y,
        KeyEvent.KEYCODE_BUTTON_L1 to TouchButton.L,
        KeyEvent.KEYCODE_BUTTON_R1 to TouchButton.R,
        KeyEvent.KEYCODE_BUTTON_START to TouchButton.START,
        KeyEvent.KEYCODE_BUTTON_SELECT to TouchButton.SELECT,
    )

    /** The microphone button sends L2's code and the fast-forward bar button the media key's. */
    fun toHostButton(code: Int): HostButton? = when (code) {
        KeyEvent.KEYCODE_BUTTON_L2 -> HostButton.MICROPHONE
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> HostButton.FAST_FORWARD
        else -> null
    }

    /** The DS button a key code presses, or null for codes that are not DS buttons. */
    fun toTouchButton(code: Int): TouchButton? = touchButtons[code]

    /** Each axis becomes -1, 0 or 1: a direction counts once it is past half way. */
    fun toDpadBits(offset: Offset): Offset = Offset(offset.x.toDirection(), offset.y.toDirection())

    private fun Float.toDirection(): Float = when {
        this > 0.5f -> 1f
        this < -0.5f -> -1f
        else -> 0f
    }
}
