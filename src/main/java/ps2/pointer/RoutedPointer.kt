package ps2.pointer

import androidx.compose.ui.geometry.Offset

data class RoutedPointer(
    var owner: Ps2PointerOwner,
    var position: Offset,
) {
    /**
     * Prints the position as an Offset rather than as the raw packed Long.
     */
    override fun toString(): String =
        "Ps2RoutedPointer(owner=" + owner + ", position=" + position + ")"
}
