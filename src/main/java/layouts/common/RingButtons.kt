package layouts.common

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import android.view.KeyEvent
import app.uturn.control.UturnControlButton
import pointer.PointerHandlerRegistry
import radial.BaseLayoutScope

/*
 * Start's place and Mode in the left dial's ring. [slot] counts the ring's places from the top (90 degrees) in
 * steps of 45 degrees towards the middle of the screen.
 */

context(registry: PointerHandlerRegistry)
@Composable
private fun BaseLayoutScope.RingButton(slot: Int, key: Int, label: String) {
    UturnControlButton(Modifier.atAngle(90f - 45f * slot), buttonIndex = key, label = label, settingsKey = label.uppercase())
}

/** Start is BaseLayoutRight's bar (settings key START): its place in the ring stays empty. */
context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.StartButton(slot: Int) = Box(Modifier.atAngle(90f - 45f * slot))

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.ModeButton(slot: Int) = RingButton(slot, KeyEvent.KEYCODE_BUTTON_MODE, "Mode")
