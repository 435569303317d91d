package app.placement

import androidx.compose.ui.geometry.Offset as GeometryOffset

/**
 * The Offset operations PlacementFactory calls, under names Java can call (their JVM names hold
 * '-'): a packed offset made from its bits ([of]), scaled ([times]) and added ([plus]).
 */
object Offset {
    @JvmStatic
    fun of(packedValue: Long): Long = GeometryOffset(packedValue).packedValue

    @JvmStatic
    fun times(offset: Long, factor: Float): Long = (GeometryOffset(offset) * factor).packedValue

    @JvmStatic
    fun plus(offset: Long, other: Long): Long = (GeometryOffset(offset) + GeometryOffset(other)).packedValue
}
