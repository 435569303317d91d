package app.gamepad

import android.view.KeyEvent
import controls.GamePadConfig

/** The pad GamePadScreen shows: the four face buttons. */
object GamePadDefaults {
    fun config(): GamePadConfig =
        GamePadConfig(
            listOf(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y),
        )
}
