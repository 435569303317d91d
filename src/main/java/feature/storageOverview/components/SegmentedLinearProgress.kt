/*
 * Draws a horizontal bar split into clickable colored segments, each as wide as its share of the
 * summed values. Each segment gets at least a minimum share, so small or zero values stay visible
 * and tappable. The shares are normalised so they fill the bar exactly, and a tap reports the
 * segment's index in the input list.
 */
package feature.storageOverview.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import kotlin.math.max

@Composable
fun SegmentedLinearProgress(
    segments: List<Pair<Float, Color>>,
    modifier: Modifier = Modifier,
    barHeight: Dp = 12.dp,
    cornerRadius: Dp = 6.dp,
    trackColor: androidx.compose.ui.graphics.Color = AppColors.accentOrange,
    minSegmentFraction: Float = 0.05f, // حداقل 5٪ فضا
    onSegmentClick: (Int) -> Unit
) {
    // The values are summed as Double to limit rounding error, then converted back to Float.
    val total = segments.sumOf { it.first.toDouble() }.toFloat()

    // فهرست segment؛ هر سگمنت دست‌کم minSegmentFraction وزن می‌گیرد
    val weightedSegments = segments.map { (value, color) ->
        val raw = if (total > 0f) (value / total) else 0f

        // For the values 90, 10 and 0, the raw shares are 0.9, 0.1 and 0, which become 0.9, 0.1
        // and 0.05. If the total is zero, every segment gets minSegmentFraction, so the widths
        // come out equal.
        color to max(minSegmentFraction, raw)
    }

    // چون ممکنه باهم جمع از 1 بالاتر یا پایین‌تر شه، نرمالایزش می‌کنیم
    val sumWeights = weightedSegments.sumOf { it.second.toDouble() }.toFloat()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(barHeight)
            .clip(RoundedCornerShape(cornerRadius))
            .background(trackColor),
    ) {
        // Dividing by sumWeights turns the weights into fractions, for example 0.05/1.05 ≈ 0.048.
        // Because the segments fill the whole row, the track color shows only when segments is
        // empty.
        weightedSegments.forEachIndexed { i, (color, weight) ->
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(weight / sumWeights)
                    .background(color)
                    .clickable { onSegmentClick(i) }
            )
        }
    }
}
