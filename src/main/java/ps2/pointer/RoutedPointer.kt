package ps2.pointer

import geometry.PackedMath

data class RoutedPointer(
    var owner: PointerKind,
    var position: Long,
) {
    /**
     * Prints the position through PackedMath.describe rather than as the raw packed Long.
     */
    override fun toString(): String =
        "Ps2RoutedPointer(owner=" + owner + ", position=" + PackedMath.describe(position) + ")"
}
