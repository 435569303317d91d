/*
 * Keeps an emulated screen's rectangle inside its container, with every value a fraction from 0 to
 * 1. Stored JSON and pinch gestures both pass through clamp. toJson writes the short keys x, y, w
 * and h that fromJson reads back. A save that cannot be read gives the full placement.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.j2me

import org.json.JSONObject

data class J2meScreenPlacement(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
) {
    /**
     * Size is bounded before position because the allowed x range depends on the final width. With
     * width 0.3 and x 0.9, x is cut to 0.7 so the right edge stays at 1. A NaN or infinite x or y
     * becomes 0.
     */
    fun clamp(): J2meScreenPlacement {
        val safeWidth = if (width.isFinite()) width.coerceIn(MIN_SIZE, 1f) else DEFAULT_PORTRAIT_WIDTH
        val safeHeight = if (height.isFinite()) height.coerceIn(MIN_SIZE, 1f) else DEFAULT_PORTRAIT_HEIGHT
        return J2meScreenPlacement(
            x = if (x.isFinite()) x.coerceIn(0f, 1f - safeWidth) else 0f,
            y = if (y.isFinite()) y.coerceIn(0f, 1f - safeHeight) else 0f,
            width = safeWidth,
            height = safeHeight,
        )
    }

    fun scaleCentered(
        dragX: Float,
        dragY: Float,
        scaleFactor: Float,
    ): J2meScreenPlacement {
        // A zero, negative or non-finite factor counts as 1, so only the drag moves the rectangle.
        val safeScale = if (scaleFactor.isFinite() && scaleFactor > 0f) scaleFactor else 1f
        val scaledWidth = (width * safeScale).coerceIn(MIN_SIZE, 1f)
        val scaledHeight = (height * safeScale).coerceIn(MIN_SIZE, 1f)
        // Subtracting half the growth keeps the centre still. Width 0.5 scaled by 1.2 becomes 0.6,
        // so x moves left by 0.05 before the drag is added; clamp then pulls any overhang back
        // inside.
        return copy(
            x = x + dragX - ((scaledWidth - width) / 2f),
            y = y + dragY - ((scaledHeight - height) / 2f),
            width = scaledWidth,
            height = scaledHeight,
        ).clamp()
    }

    fun toJson(): String =
        JSONObject()
            .put("x", x)
            .put("y", y)
            .put("w", width)
            .put("h", height)
            .toString()

    companion object {
        private const val MIN_SIZE = 0.12f
        private const val DEFAULT_PORTRAIT_WIDTH = 0.8f
        private const val DEFAULT_PORTRAIT_HEIGHT = 0.5f

        fun fullPlacement(isPortraitMidlet: Boolean): J2meScreenPlacement =
            J2meScreenPlacement(
                x = 0f,
                y = 0f,
                width = 1f,
                height = 1f,
            )

        fun fromJson(
            rawJson: String?,
            isPortraitMidlet: Boolean,
        ): J2meScreenPlacement =
            runCatching {
                // A null string, malformed JSON or a missing key throws here and ends in
                // getOrElse.
                val json = JSONObject(requireNotNull(rawJson))
                J2meScreenPlacement(
                    x = json.getDouble("x").toFloat(),
                    y = json.getDouble("y").toFloat(),
                    width = json.getDouble("w").toFloat(),
                    height = json.getDouble("h").toFloat(),
                ).clamp()
            }.getOrElse {
                fullPlacement(isPortraitMidlet)
            }
    }
}

/** The placement's corner as the screen editor reads it (fractions of the container). */
val J2meScreenPlacement.positionX: Float get() = x
val J2meScreenPlacement.positionY: Float get() = y

/** The editor's reset: the full placement. */
fun J2meScreenPlacement.Companion.defaultFor(isPortraitMidlet: Boolean): J2meScreenPlacement = J2meScreenPlacement.fullPlacement(isPortraitMidlet)
