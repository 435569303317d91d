/*
 * Hosts a Box that feeds its pointer input through runCollect, which forwards mouse motion to
 * onMotion and touch-style pointer events to onPointer.
 */
package app.game

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun PicoMouseMotionSurface(
    mode: String,
    onPointer: (Int, Int, Float, Float) -> Unit,
    modifier: Modifier = Modifier,
    onMotion: (Float, Float, Int) -> Unit = { _, _, _ -> },
) {
    // rememberUpdatedState lets new callbacks take effect without restarting the input coroutine.
    // Only a change of mode restarts it, and runCollect's cleanup runs first.
    val currentOnPointer by rememberUpdatedState(onPointer)
    val currentOnMotion by rememberUpdatedState(onMotion)
    Box(
        modifier.pointerInput(mode) {
            runCollect(
                { x, y, buttons -> currentOnMotion(x, y, buttons) },
                { action, id, x, y -> currentOnPointer(action, id, x, y) },
            )
        }
    )
}
