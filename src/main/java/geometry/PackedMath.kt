package geometry

import androidx.compose.ui.geometry.Offset

/** Offsets packed into one Long: x in the high 32 bits, y in the low 32 bits (float bits). */
object PackedMath {
    /** A packed value wrapped for callers that read it with value(). */
    class Packed(private val bits: Long) {
        fun value(): Long = bits
    }

    /** NaN on both axes: no real offset packs to it, so the first value after it counts as a change. */
    val unset = Packed(pack(Float.NaN, Float.NaN))

    fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

    fun pack(offset: Offset): Long = pack(offset.x, offset.y)

    fun unpack(packed: Long): Offset =
        Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0xffffffffL).toInt()))

    /** Bitwise equality, so unset equals only itself. */
    fun same(first: Long, second: Long): Boolean = first == second
}
