/*
 * Turns pan and pinch gestures on the screen box into new placements and records the placement
 * from before each gesture for undo. Pixel pan is divided by the container size, so placements
 * stay fractions of the container. The editor passes its own state lists and holders, so its undo
 * and redo buttons see every entry recorded here.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.j2me

import android.os.SystemClock
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class J2meLayoutDragHandler(
    private val undoStack: SnapshotStateList<J2meScreenPlacement>,
    private val redoStack: SnapshotStateList<J2meScreenPlacement>,
    private val widthPx: Float,
    private val heightPx: Float,
    private val lastRecordedAt: MutableLongState,
    private val currentSelected: State<J2meScreenPlacement>,
    private val selected: MutableState<J2meScreenPlacement>
) : PointerInputEventHandler {
    /**
     * Rotation and centroid reported by the detector are ignored; only pan and zoom reach the
     * placement.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures { _, pan, zoom, _ ->
            processPointerEvent(undoStack, redoStack, widthPx, heightPx,
            lastRecordedAt, currentSelected, selected, pan, zoom)
        }
    }

    private fun processPointerEvent(
        undoStack: SnapshotStateList<J2meScreenPlacement>,
        redoStack: SnapshotStateList<J2meScreenPlacement>,
        widthPx: Float,
        heightPx: Float,
        lastRecordedAt: MutableLongState,
        currentSelected: State<J2meScreenPlacement>,
        selected: MutableState<J2meScreenPlacement>,
        pan: Offset,
        zoom: Float
    ) {
        val now = SystemClock.elapsedRealtime()
        // Gesture updates less than 200 ms apart share one undo entry; the history keeps at most 30 entries
        if (now - lastRecordedAt.longValue > 200L) {
            // Drops the oldest entry first, so a 31st entry pushes out the earliest one.
            if (undoStack.size >= 30) undoStack.removeAt(0)
            // Saves the placement as it was before this update, read through currentSelected so it
            // is always the latest one.
            undoStack.add(currentSelected.value)
            // A new edit makes anything previously undone unreachable.
            redoStack.clear()
        }
        // Set on every update, so a steady drag keeps extending the window and records only its
        // starting placement.
        lastRecordedAt.longValue = now

        // Example: a 120 px pan on a 1200 px wide container gives 0.1, a tenth of the width.
        val event = pan.x / widthPx
        val yVal = pan.y / heightPx

        // Writes into the same holder the editor draws from, so the box moves on the next frame.
        selected.value = currentSelected.value.scaleCentered(event, yVal, zoom)
    }
}
