package app.placement

import androidx.compose.ui.geometry.Offset as GeometryOffset

/**
 * The Offset operations PlacementFactory calls, under names Java can call (their JVM names hold
 * '-'): a packed offset made from its bits ([e]), scaled ([r]) and added ([q]).
 */
object Offset {
    @JvmStatic
    fun e(packedValue: Long): Long = GeometryOffset(packedValue).packedValue

    @JvmStatic
    fun r(offset: Long, factor: Float): Long = (GeometryOffset(offset) * factor).packedValue

    @JvmStatic
    fun q(offset: Long, other: Long): Long = (GeometryOffset(offset) + GeometryOffset(other)).packedValue
}
