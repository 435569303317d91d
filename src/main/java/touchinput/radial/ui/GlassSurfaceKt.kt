/*
 * Paints a rounded, translucent panel behind arbitrary Compose content. The panel geometry is
 * worked out in the drawWithCache block and reused across draws until the cache is rebuilt.
 * GlassSurface takes the area left after the insets, scales and centers a rounded rectangle in it,
 * then paints shadow, fill and border before the content. The two Size extensions supply the
 * offset and growth arithmetic.
 */
@file:JvmName("GlassSurfaceKt")

package touchinput.radial.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Glass panel: an offset drop shadow, a translucent fill grown by half the stroke width
 * and a border stroke, all drawn behind the content inside the given insets.
 */
@Composable
@JvmName("glassSurface")
fun GlassSurface(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = Dp.Infinity,
    fillColor: Color = Color.White.copy(alpha = 0.15f),
    borderColor: Color = Color.White.copy(alpha = 0.3f),
    shadowColor: Color = Color.Black.copy(alpha = 0.3f),
    strokeWidth: Dp = 1.dp,
    shadowOffset: Dp = GlassShadowOffset,
    scale: Float = 1f,
    insets: SurfaceInsets = SurfaceInsets(),
    content: @Composable BoxScope.() -> Unit = {},
) {
    Box(
        modifier = modifier.drawWithCache {
            val strokePx = strokeWidth.toPx()
            val shadowOffsetPx = shadowOffset.toPx()
            val leftPx = insets.left.toPx()
            val topPx = insets.top.toPx()
            val rightPx = insets.right.toPx()
            val bottomPx = insets.bottom.toPx()

            val innerWidth = size.width - leftPx - rightPx
            val innerHeight = size.height - topPx - bottomPx
            // With the default infinite cornerRadius, the clamp below gives a pill shape whose
            // radius is half the shorter inner side.
            val baseSize = Size(innerWidth, innerHeight)

            // Corner radius is clamped so it never exceeds half of the shorter side.
            val radiusPx = minOf(cornerRadius.toPx(), baseSize.minDimension / 2f)
            // Example: a 200x100 inner area at scale 0.9 gives 180x90, so centerOffset is
            // (20,10)*0.5 = (10,5).
            val scaledSize = baseSize * scale
            // Keeps the scaled panel centered inside the inset area.
            val centerOffset = baseSize.sizeDelta(scaledSize) * 0.5f
            val halfStroke = strokePx / 2f
            // The border stroke is centered on its path, so the fill grows by a full stroke and
            // shifts back half a stroke to reach the stroke's outer edge; with strokePx 2 it is
            // 182x92 at (9,4).
            val fillSize = scaledSize.sizePlus(Size(strokePx, strokePx))
            val fillTopLeft = centerOffset - Offset(halfStroke, halfStroke)
            val origin = Offset(leftPx, topPx)
            // Adding halfStroke keeps the fill's corners concentric with the border's outer curve.
            val fillRadius = radiusPx + halfStroke

            // Paint order matters: the fill covers the shadow except its offset strip, the border
            // sits on the fill, and drawContent puts the children on top.
            onDrawWithContent {
                // The shadow uses the unexpanded scaled size, moved down only by shadowOffsetPx.
                drawRoundRect(
                    color = shadowColor,
                    topLeft = centerOffset + origin + Offset(0f, shadowOffsetPx),
                    size = scaledSize,
                    cornerRadius = CornerRadius(radiusPx, radiusPx),
                )

                drawRoundRect(
                    color = fillColor,
                    topLeft = fillTopLeft + origin,
                    size = fillSize,
                    cornerRadius = CornerRadius(fillRadius, fillRadius),
                )

                drawRoundRect(
                    color = borderColor,
                    topLeft = centerOffset + origin,
                    size = scaledSize,
                    cornerRadius = CornerRadius(radiusPx, radiusPx),
                    style = Stroke(width = strokePx)
                )

                drawContent()
            }
        },
        contentAlignment = Alignment.Center,
        content = content
    )
}

/** Difference between two sizes, expressed as an offset. */
fun Size.sizeDelta(other: Size): Offset =
    Offset(width - other.width, height - other.height)

/** Component-wise sum of two sizes. */
fun Size.sizePlus(other: Size): Size =
    Size(width + other.width, height + other.height)
