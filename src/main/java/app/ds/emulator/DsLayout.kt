/*
 * Computes top and bottom screen placements for side-by-side and stacked layouts and clamps a
 * single screen rectangle. Each uses x and y as centre points in a 0 to 1 space and keeps widths
 * within what the scale allows.
 */
package app.ds.emulator

internal fun sideBySideLayout(
    scale: Float,
    portrait: Boolean,
): DsCustomScreenLayout {
    val clampedScale = scale.coerceAtLeast(0.01f)
    val topY = if (portrait) 0.08f else 0f
    val availableHeight = if (portrait) 0.66f else 0.94f
    // 1.3333334f is the 4:3 width-to-height ratio of a screen
    val pairWidth = minOf(0.47f, availableHeight * 1.3333334f / clampedScale)
    val y = if (portrait) topY + availableHeight / 2f else 0.5f
    val halfWidth = pairWidth / 2f
    return DsCustomScreenLayout(
        top = PaperRect((0.5f - halfWidth), y, pairWidth),
        bottom = PaperRect((0.5f + halfWidth), y, pairWidth),
    )
}

internal fun stackedLayout(
    scale: Float,
    portrait: Boolean,
): DsCustomScreenLayout {
    var clampedScale = clampScale(scale)
    val pairHeight = (clampedScale.computeHeight(scale) * 2f)
    // Example: scale 1 gives a pair height of 1.5, so the width shrinks to 0.667 and each screen
    // is 0.5 tall, centred at y 0.25 and 0.75.
    if (pairHeight > 1f) {
        clampedScale /= pairHeight
    }
    val height = clampedScale.computeHeight(scale)
    val offset = if (portrait) (0.5f - height) else 0f
    return DsCustomScreenLayout(
        top = PaperRect(0.5f, offset + height / 2f, clampedScale),
        bottom = PaperRect(0.5f, offset + height * 1.5f, clampedScale),
    )
}

// 0.75f is the 3:4 height-to-width ratio of a screen
internal fun Float.computeHeight(scale: Float): Float {
    val clampedScale = scale.coerceAtLeast(0.01f)
    return this * clampedScale * 0.75f
}

internal fun clampScale(scale: Float): Float {
    val clampedScale = scale.coerceAtLeast(0.01f)
    return minOf(1f, 1f / (clampedScale * 0.75f))
}

internal fun PaperRect.clampToScreen(scale: Float): PaperRect {
    val clampedScale = clampScale(scale)
    return PaperRect(
        x = x.coerceIn(0f, 1f),
        y = y.coerceIn(0f, 1f),
        width = width.coerceIn(minOf(0.18f, clampedScale), clampedScale),
    )
}
