package padevents

import androidx.compose.ui.geometry.Offset
import contribution.PointerContribution
import input.InputEvent

/** Turns successive pad states into the events between them: key downs and ups, d-pad and stick moves. */
class InputChangeTracker {
    private var last = PointerContribution()

    fun eventsFor(next: PointerContribution): List<InputEvent> {
        val previous = last
        last = next
        val events = ArrayList<InputEvent>()
        // Releases are sent before presses.
        for (code in previous.pressedKeys - next.pressedKeys) events += InputEvent.KeyEvent(code, false)
        for (code in next.pressedKeys - previous.pressedKeys) events += InputEvent.KeyEvent(code, true)
        // An axis or stick that disappears is sent back to the center.
        for (index in previous.axes.keys + next.axes.keys) {
            val offset = next.axes[index] ?: Offset.Zero
            if (offset != (previous.axes[index] ?: Offset.Zero)) events += InputEvent.DpadEvent(index, offset)
        }
        for (index in previous.sticks.keys + next.sticks.keys) {
            val offset = next.sticks[index] ?: Offset.Zero
            if (offset != (previous.sticks[index] ?: Offset.Zero)) events += InputEvent.StickEvent(index, offset)
        }
        return events
    }
}
