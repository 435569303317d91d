/*
 * Maps rectangles from a skin's canvas coordinates onto a drawing surface using one uniform scale
 * and an offset. fitTo derives the scale and origin from the surface size, the insets and the
 * canvas size, and mapRect then applies them to each rectangle.
 */
package selletra

import geometry.FloatRect

data class SelleTraTransform(
    val scale: Float,
    val originX: Float,
    val originY: Float
) {
    /**
     * Each edge is scaled, then shifted. For example, scale 2 with originX 10 maps x 5 to left 20.
     */
    fun mapRect(rect: SelleTraRect): FloatRect {
        return FloatRect(
            left = originX + rect.x * scale,
            top = originY + rect.y * scale,
            right = originX + rect.right * scale,
            bottom = originY + rect.bottom * scale
        )
    }

    companion object {
        /** Scales the canvas uniformly to fit the surface minus the insets and centres it there. */
        fun fitTo(
            surfaceWidth: Float,
            surfaceHeight: Float,
            canvas: SelleTraSize,
            insets: SelleTraInsets
        ): SelleTraTransform {
            // Clamped to 1 so that oversized insets never leave zero or negative space.
            val availableWidth = (surfaceWidth - insets.left - insets.right).coerceAtLeast(1f)
            val availableHeight = (surfaceHeight - insets.top - insets.bottom).coerceAtLeast(1f)
            // The smaller ratio keeps the whole canvas visible. For example, a 200x100 canvas in a
            // 400x400 area gets scale 2 and renders at 400x200, so originY is the top inset plus
            // 100.
            val scale = minOf(availableWidth / canvas.width, availableHeight / canvas.height)
            val renderedWidth = canvas.width * scale
            val renderedHeight = canvas.height * scale

            return SelleTraTransform(
                scale = scale,
                originX = insets.left + (availableWidth - renderedWidth) / 2f,
                originY = insets.top + (availableHeight - renderedHeight) / 2f
            )
        }
    }
}
