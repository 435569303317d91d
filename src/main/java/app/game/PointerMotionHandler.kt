/*
 * Turns raw pointer events into two callback streams. Each event with a mouse change becomes an
 * onMotion call with a button mask. One non-mouse pointer at a time is captured and reported to
 * onPointer as a press, then moves, then a release. The captured pointer's state and the hover
 * state live in locals of a single awaitPointerEventScope loop, which runs until an exception such
 * as cancellation ends it. Its finally block then closes any open capture and hover.
 */
package app.game

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.isPrimaryPressed
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.input.pointer.isTertiaryPressed

internal suspend fun PointerInputScope.runCollect(
    onMotion: (Float, Float, Int) -> Unit,
    onPointer: (Int, Int, Float, Float) -> Unit,
) {
    awaitPointerEventScope {
        var captureId: PointerId? = null
        var capturePosition = Offset.Zero
        var hoverActive = false

        try {
            while (true) {
                val event = awaitPointerEvent()

                // Hover (mouse)
                val hover = event.changes.firstOrNull {
                    it.type == PointerType.Mouse
                }

                if (hover != null) {
                    hoverActive = true
                    // Pressed buttons as bits: 1 primary, 2 secondary, 4 tertiary
                    val buttons = (if (event.buttons.isPrimaryPressed) 1 else 0) or
                        (if (event.buttons.isSecondaryPressed) 2 else 0) or
                        (if (event.buttons.isTertiaryPressed) 4 else 0)
                    onMotion(hover.position.x, hover.position.y, buttons)
                    hover.consume()
                }

                // While a pointer is captured, presses from other non-mouse pointers are ignored
                // until it is released.
                if (captureId == null) {
                    // Start capture
                    val pressed = event.changes.firstOrNull {
                        // Only a fresh press counts: down now, up in the previous event, and not
                        // already consumed.
                        it.type != PointerType.Mouse && it.pressed && !it.previousPressed && !it.isConsumed
                    }

                    if (pressed != null) {
                        captureId = pressed.id
                        capturePosition = pressed.position

                        // Action 0 marks the press, and the Long pointer id is narrowed to Int.
                        onPointer(
                            0,
                            pressed.id.value.toInt(),
                            capturePosition.x,
                            capturePosition.y,
                        )

                        pressed.consume()
                    }
                } else {
                    // Track capture
                    val tracked = event.changes.firstOrNull { it.id == captureId }

                    if (tracked != null) {
                        when {
                            // A held pointer that has not moved sends nothing, because its
                            // position is compared with the one from the previous event.
                            tracked.pressed && tracked.position != capturePosition -> {
                                onPointer(
                                    2,
                                    tracked.id.value.toInt(),
                                    tracked.position.x,
                                    tracked.position.y,
                                )
                            }

                            !tracked.pressed -> {
                                onPointer(
                                    1,
                                    tracked.id.value.toInt(),
                                    tracked.position.x,
                                    tracked.position.y,
                                )

                                // Clearing the capture lets the next fresh press start a new one.
                                // If the tracked pointer is missing from an event, the capture
                                // simply stays in place.
                                captureId = null
                            }
                        }

                        capturePosition = tracked.position
                        tracked.consume()
                    }
                }
            }
        } finally {
            // The scope ended: cancel a running capture and end the hover
            val activeId = captureId
            // Cancellation is reported as action 3 at the last known position.
            if (activeId != null) {
                onPointer(
                    3,
                    activeId.value.toInt(),
                    capturePosition.x,
                    capturePosition.y,
                )
            }

            if (hoverActive) {
                // hoverActive is never reset inside the loop, so this end marker (0, 0, -1) is
                // sent once if any mouse event was ever seen.
                onMotion(0f, 0f, -1)
            }
        }
    }
}
