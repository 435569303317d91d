/*
 * Turns a single touch pointer into either scaled relative movement or absolute gun-pointer
 * events, chosen by enabled. The input loop follows one pointer at a time: the first unconsumed
 * press claims it, and later events for that id are reported until it lifts. When enabled, moves
 * go to onDelta. When not, press, move, release and abort go to onGunPointer with root-relative
 * coordinates. The loop reads layoutOffset, which each layout pass updates.
 */
package app.game

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

@Composable
fun TouchPeripheralSurface(
    modifier: Modifier,
    mode: String,
    enabled: Boolean,
    onDelta: (Float, Float) -> Unit,
    onGunPointer: (Int, Int, Float, Float) -> Unit
) {
    // rememberUpdatedState lets the long-running input coroutine call the newest callbacks without
    // restarting when the lambdas change.
    val currentOnDelta by rememberUpdatedState(onDelta)
    val currentOnGunPointer by rememberUpdatedState(onGunPointer)
    // Added to local positions so onGunPointer receives coordinates in the root's space.
    var layoutOffset by remember { mutableStateOf(Offset.Zero) }
    Box(
        modifier = modifier
            .onGloballyPositioned { coords -> layoutOffset = coords.positionInRoot() }
            .pointerInput(mode, enabled) {
                awaitPointerEventScope {
                    var activePointer: PointerId? = null
                    var previous = Offset.Zero
                    // Pointer actions passed to onGunPointer: 0 press, 2 move, 1 release, 3 aborted
                    try {
                        while (true) {
                            val event = awaitPointerEvent()
                            if (activePointer == null) {
                                // Only a pressed, unconsumed change can claim the slot, since a
                                // consumed one was already handled by another handler.
                                val down = event.changes.firstOrNull { it.pressed && !it.isConsumed }
                                if (down == null) continue
                                activePointer = down.id
                                previous = down.position
                                if (!enabled) currentOnGunPointer(0, down.id.value.toInt(), down.position.x + layoutOffset.x, down.position.y + layoutOffset.y)
                                down.consume()
                            } else {
                                // Events without the active id are skipped, so a second finger has
                                // no effect.
                                val change = event.changes.firstOrNull { it.id == activePointer } ?: continue
                                val delta = change.position - previous
                                if (change.pressed && delta != Offset.Zero) {
                                    // Both axes divide by width, keeping one scale: a 10 px move
                                    // on a 1024 px wide surface gives 5 units. The width check
                                    // avoids dividing by zero before layout.
                                    if (enabled && size.width > 0) {
                                        // Deltas are scaled so that the surface width spans 512 units
                                        currentOnDelta(
                                            (delta.x * 512f / size.width.toFloat()),
                                            (delta.y * 512f / size.width.toFloat())
                                        )
                                    } else if (!enabled) currentOnGunPointer(2, change.id.value.toInt(), change.position.x + layoutOffset.x, change.position.y + layoutOffset.y)
                                }
                                // A lift frees the slot for the next press, and movement in the
                                // same event as the lift is not reported.
                                if (!change.pressed) {
                                    if (!enabled) currentOnGunPointer(1, change.id.value.toInt(), change.position.x + layoutOffset.x, change.position.y + layoutOffset.y)
                                    activePointer = null
                                }
                                previous = change.position
                                change.consume()
                            }
                        }
                    } finally {
                        // If cancelled mid-gesture, the pointer still held is reported as aborted
                        // with zero coordinates.
                        val stalePointer = activePointer
                        if (!enabled && stalePointer != null) currentOnGunPointer(3, stalePointer.value.toInt(), 0f, 0f)
                    }
                }
            }
    )
}
