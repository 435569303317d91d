/*
 * Holds the fixed sizes and colours for drawing a radial touch control, plus getters that choose a
 * pressed or resting variant. Each pressed-aware getter checks isDark first, so in dark mode
 * pressing never changes a colour or the scale. The outline, surface and highlight getters reuse
 * the ring and segment rules.
 */
package app.touch.radial

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import graphics.ShadowBaseColor

internal class RadialTheme(val isDark: Boolean = false) {
    val ringWidth = 4.dp
    val ringColor = Color.White
    val ringHighlightColor = Color.White
    /**
     * colorWithAlpha(1f, 1f) gives opaque white, the same value as Color.White.
     */
    val segmentColor = colorWithAlpha(1f, 1f)
    val segmentPressedColor = Color(0xFF83EEFF)
    val iconColor = colorWithAlpha(1f, 1f)
    val iconPressedColor = Color(0xFFFFFFFF)
    val shadowColor = ShadowBaseColor.copy(alpha = 0.2f)
    val dividerWidth = 1.5.dp
    val outlineWidth = 1.dp
    val labelColor = colorWithAlpha(1f, 1f)
    val labelPressedColor = Color(0xFF55DCFF)
    val valueColor = colorWithAlpha(1f, 1f)
    val valuePressedColor = Color(0xFFF2FFFF)
    val labelShadowColor = ShadowBaseColor.copy(alpha = 0.2f)
    val labelShadowRadius = 1.5.dp
    val labelShadowOffset = 1.dp
    val bandColor = colorWithAlpha(1f, 1f)
    val bandPressedColor = colorWithAlpha(1f, 1f)
    val bandShadowColor = ShadowBaseColor.copy(alpha = 0.2f)
    val bandShadowRadius = 1.5.dp
    val bandShadowOffset = 1.dp
    val centerRadius = 20.dp
    val centerColor = colorWithAlpha(1f, 1f)
    val centerPressedColor = colorWithAlpha(1f, 1f)
    val centerShadowColor = ShadowBaseColor.copy(alpha = 0.2f)
    val centerShadowRadius = 1.5.dp
    val centerShadowOffset = 1.dp

    /**
     * Dark mode takes priority over pressed: with isDark = true, segmentColor(true) returns the
     * resting segmentColor, not segmentPressedColor.
     */
    fun segmentColor(pressed: Boolean): Color =
        when {
            isDark -> segmentColor
            pressed  -> segmentPressedColor
            else -> segmentColor
        }

    fun ringColor(pressed: Boolean): Color =
        when {
            isDark -> ringColor
            pressed -> ringHighlightColor
            else -> ringColor
        }

    fun iconColor(pressed: Boolean): Color =
        when {
            isDark -> iconColor
            pressed -> iconPressedColor
            else -> iconColor
        }

    fun labelColor(pressed: Boolean): Color =
        when {
            isDark -> labelColor
            pressed -> labelPressedColor
            else -> labelColor
        }

    fun valueColor(pressed: Boolean): Color =
        when {
            isDark -> valueColor
            pressed  -> valuePressedColor
            else -> valueColor
        }

    /**
     * Returns 1.12f only in light mode while pressed; every other case keeps the scale at 1.
     */
    fun pressedScale(pressed: Boolean): Float =
        when {
            isDark -> 1.0f
            pressed -> 1.12f
            else -> 1.0f
        }

    /** Size factor of the drawn controls (the outer ring's padding is twice this in dp). */
    val size = 1f

    /** The padding around a layout's dial: twice [size], in dp. */
    val padding get() = (size * 2).dp

    /**
     * Uses the same rule as the when-based getters, written as one condition: the pressed colour
     * is used only when the theme is not dark and the control is pressed.
     */
    fun centerColor(pressed: Boolean): Color = if (!isDark && pressed) centerPressedColor else centerColor

    fun outlineColor(pressed: Boolean): Color = ringColor(pressed)

    fun surfaceColor(pressed: Boolean): Color = segmentColor(pressed)

    /**
     * Unlike ringColor, the fallback here is ringHighlightColor and the pressed choice is
     * segmentPressedColor, so in light mode pressing switches from the ring highlight to the
     * segment's pressed colour.
     */
    fun highlightColor(pressed: Boolean): Color = if (!isDark && pressed) segmentPressedColor else ringHighlightColor

    /**
     * Builds a grey with equal RGB channels and the given alpha; every call here passes 1f for
     * both, which gives opaque white.
     */
    private fun colorWithAlpha(value: Float, alpha: Float): Color =
        Color(value, value, value, alpha)
}
