/*
 * Pure helpers for a touch-mode string: cycling to the next mode, picking a sensitivity for it,
 * and placing a control on screen within clamped bounds.
 */
package app.game

import kotlin.math.max

object TouchModeHelper {

    data class Position(val x: Float, val y: Float)

    /**
     * Any string outside the cycle restarts it at pico-mouse.
     */
    fun nextMode(mode: String): String {
        return when (mode) {
            "pico-mouse" -> "pico-touchpad"
            "pico-touchpad" -> "off"
            else -> "pico-mouse"
        }
    }

    fun sensitivityFor(mode: String): Float {
        return if (mode == "off") 50f else 166f
    }

    fun positionFor(
        screenWidth: Float,
        btnH: Float,
        mpad: Float?,
        hudRowH: Float,
        hudRowW: Float,
        hasHud: Boolean,
        pad: Float,
        railEnd: Float,
        frameEnd: Float
    ): Position {
        val x = if (hasHud) (screenWidth - railEnd - hudRowH - 12f) else ((screenWidth - hudRowH) / 2f)
        val rawY = if (hasHud) (pad + 8f) else ((mpad ?: pad) + 6f)
        // The upper bound never drops below pad: with pad 10, btnH 100, frameEnd 20 and hudRowW 75
        // the bound is 10, so y is 10.
        val y = rawY.coerceIn(pad, (btnH - frameEnd - hudRowW).coerceAtLeast(pad))
        return Position(max(0f, x), y)
    }
}
