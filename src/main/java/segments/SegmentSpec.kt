package segments

import androidx.compose.ui.geometry.Offset
import buttons.ButtonKey

/**
 * One anchor of a face-button group: the buttons [ids] pressed together at [center] (on the unit
 * circle of the group's box, -1..1 each way), [keepOut] the share of the box's half size it covers.
 */
data class SegmentSpec(val center: Offset, val ids: Set<ButtonKey>, val keepOut: Float) {
    fun buttons(): Set<ButtonKey> = ids
}
