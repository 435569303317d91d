/*
 * Drives editing of one on-screen touch control by dragging. When a drag starts, handleTap selects
 * the control, seeds scaleState from the control's scale and clears offsetState. Each later drag
 * step adds its delta to offsetState and, depending on mode, reports either a move or a resize
 * through the callbacks. offsetState and scaleState belong to the caller and carry over between
 * steps, so the reset at drag start has to come first.
 */
package app.gamemenu

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt

class DragGestureHandler(
    private val onSelect:    (String) -> Unit,
    private val state:       Ps2TouchControlState,
    private val scaleState:  MutableState<Float>,
    private val offsetState: MutableState<Offset>,
    private val mode:        DragMode,
    private val onMove:      (String, Offset) -> Unit,
    private val scale:       Float,
    private val onResize:    (String, Float) -> Unit
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            onDragStart = { handleTap(onSelect, state, scaleState, offsetState, it) },
            onDrag = { change, amount -> handleDrag(mode, onMove, state, scale, onResize, offsetState, scaleState, change, amount) }
        )
    }

    private fun handleTap(onSelect: (String) -> Unit, state: Ps2TouchControlState, scaleState: MutableState<Float>, offsetState: MutableState<Offset>, offset: Offset) {
        onSelect(state.spec.configName)
        scaleState  .value = state.scale
        offsetState .value = Offset.Zero
    }

    private fun handleDrag(mode: DragMode, onMove: (String, Offset) -> Unit, state: Ps2TouchControlState, scale: Float, onResize: (String, Float) -> Unit, offsetState: MutableState<Offset>, scaleState: MutableState<Float>, change: PointerInputChange, dragAmount: Offset) {
        // Marks the change consumed, so other pointer handlers that check consumption ignore this
        // movement.
        change        .consume()
        offsetState   .value = offsetState.value + dragAmount
        when (mode) {
            // Screen pixels are divided by scale, so with scale 2 a 10 px drag reports 5.
            DragMode.MOVE    -> onMove(state.spec.configName, Offset(dragAmount.x / scale, dragAmount.y / scale))
            DragMode.RESIZE  -> {
                // The total vertical drag since the start changes the scale by 1 per 3200 px,
                // rounded to two decimals. Starting at 1.0 and dragging up 320 px gives 1.1, and
                // onResize gets the difference from state.scale.
                val newScale = ((scaleState.value - offsetState.value.y / 3200f) * 100f).roundToInt() / 100f
                onResize(state.spec.configName, newScale - state.scale)
            }
        }
    }
}
