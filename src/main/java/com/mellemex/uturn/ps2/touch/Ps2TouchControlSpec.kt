/*
 * Holds one touch control's default layout in dp and converts it to a pixel size and center point
 * for a display. Each center steps in from its anchor edge by that edge's margin plus half the
 * control's size, giving the midpoint rather than a corner.
 */
package com.mellemex.uturn.ps2.touch

import android.util.DisplayMetrics

data class Ps2TouchControlSpec(
    val configName: String,
    val titleFa: String,
    val kind: Ps2TouchControlKind,
    val drawableRes: Int?,
    val baseWidthDp: Float,
    val baseHeightDp: Float,
    val anchorX: Ps2HorizontalAnchor,
    val anchorY: Ps2VerticalAnchor,
    val marginStartDp: Float = 0f,
    val marginEndDp: Float = 0f,
    val marginTopDp: Float = 0f,
    val marginBottomDp: Float = 0f,
    val centerOffsetXDp: Float = 0f,
    val defaultVisible: Boolean = true,
    val editorVisible: Boolean = true,
    val lockVisibleTrue: Boolean = false
) {
    fun baseWidthPx(metrics: DisplayMetrics): Float = baseWidthDp * metrics.density

    fun baseHeightPx(metrics: DisplayMetrics): Float = baseHeightDp * metrics.density

    fun baseCenterX(
        screenWidthPx: Float,
        metrics: DisplayMetrics
    ): Float {
        val widthPx = baseWidthPx(metrics)
        val density = metrics.density
        return when (anchorX) {
            Ps2HorizontalAnchor.START -> marginStartDp * density + widthPx / 2f
            // Example: density 2, width 60dp, end margin 10dp and a 1000px screen give 1000 - 20 -
            // 60 = 920px.
            Ps2HorizontalAnchor.END -> screenWidthPx - marginEndDp * density - widthPx / 2f
            // CENTER ignores the margins and the width, and only centerOffsetXDp moves it.
            Ps2HorizontalAnchor.CENTER -> screenWidthPx / 2f + centerOffsetXDp * density
        }
    }

    fun baseCenterY(
        screenHeightPx: Float,
        metrics: DisplayMetrics
    ): Float {
        val heightPx = baseHeightPx(metrics)
        val density = metrics.density
        // Unlike X, vertical placement has no centered case or offset.
        return when (anchorY) {
            Ps2VerticalAnchor.TOP -> marginTopDp * density + heightPx / 2f
            Ps2VerticalAnchor.BOTTOM -> screenHeightPx - marginBottomDp * density - heightPx / 2f
        }
    }
}
