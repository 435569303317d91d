package imaging

import android.graphics.Bitmap

/** Launcher shortcut icons are drawn at this size (px); larger covers are scaled down to it. */
private const val ICON_SIZE = 192

/** Scales the cover to a square shortcut icon, or null when the bitmap is empty. */
fun Bitmap.scaleIcon(): Bitmap? {
    if (width <= 0 || height <= 0) return null
    val side = minOf(width, height)
    val square = Bitmap.createBitmap(this, (width - side) / 2, (height - side) / 2, side, side)
    return if (side <= ICON_SIZE) square else Bitmap.createScaledBitmap(square, ICON_SIZE, ICON_SIZE, true)
}
