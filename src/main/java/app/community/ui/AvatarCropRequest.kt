/*
 * Holds a source bitmap with the scale, offsets, and canvas and frame sizes for one crop.
 */
package app.community.ui

import android.graphics.Bitmap

data class AvatarCropRequest(
    val source: Bitmap,
    val scale: Float,
    val offsetX: Float,
    val offsetY: Float,
    val cropCanvasSizePx: Float,
    val cropFrameSizePx: Float
)
