package experience

import androidx.compose.ui.geometry.Offset
import kotlin.math.cos
import kotlin.math.sin

/**
 * What an emoji stands for, handed to EmojiCallback.onEmojiSelected; the callback's only use of it is as a type.
 * The placement helpers turn their buttons' packed offsets with [rotate].
 */
object Experience {
    /** [offset] (a packed Offset) turned by [degrees] about the origin, packed again. */
    fun rotate(offset: Long, degrees: Double): Long {
        val point = Offset(offset)
        val radians = Math.toRadians(degrees)
        val x = point.x * cos(radians) - point.y * sin(radians)
        val y = point.x * sin(radians) + point.y * cos(radians)
        return Offset(x.toFloat(), y.toFloat()).packedValue
    }
}
