package radial.layouts

import androidx.compose.ui.geometry.Offset

/** Boxes a packed offset for Java callers, which cannot name Offset's box method. */
object Offsets {
    @JvmStatic
    @JvmName("box")
    fun box(packed: Long): Offset? = Offset(packed)

    /** The packed value of a boxed Offset. */
    @JvmStatic
    fun unbox(offset: Any): Long = (offset as Offset).packedValue
}
