/*
 * Serializable rectangle with x, y, width and height and derived bottom and right edges, compared
 * by exact float values.
 */
package selletra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name is written into the serialized form whatever this class's package is.
 */
@Serializable
@SerialName("com.example.touchinput.radial.skins.SelleTraRect")
class SelleTraRect(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
) {
    val bottom get() = y + height
    val right get() = x + width

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SelleTraRect -> false
            else -> {
                // Float.compareTo treats NaN as equal to NaN and -0.0 as different from 0.0,
                // matching the bit-based Float.hashCode used below.
                x.compareTo(other.x) == 0 &&
                        y.compareTo(other.y) == 0 &&
                        width.compareTo(other.width) == 0 &&
                        height.compareTo(other.height) == 0
            }
        }
    }

    override fun hashCode(): Int {
        return ((x.hashCode() * 31
                + y.hashCode()) * 31
                + width.hashCode()) * 31
                + height.hashCode()
    }

    override fun toString(): String {
        return "SelleTraRect(x=${x}${y}, width=${width}, height=${height})"
    }
}
