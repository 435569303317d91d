/*
 * Renders the top panel of the troubleshooting screen from four health signals and a numeric
 * score. TroubleshootDashboard animates a fill fraction from averageScore. It passes that
 * fraction, with a color blended from it, to TroubleshootingHealthGauge, lays out four
 * TroubleshootingHealthTile instances, and picks one summary line from the signals by a fixed
 * priority. Each tile colors its icon through healthColor and sets its dot's opacity through
 * dotAlpha, which pulses only for Checking. Beyond Compose animation state and one remembered
 * font, the functions keep nothing; new signals take effect when the caller recomposes with them.
 */
package app.troubleshooting

import app.resources.AppConstants
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.AppColors
import app.palette.BodyFontFamily
import app.palette.TypographyDefaults
import resources.FontResources
import app.query2.ResourceIds
import kotlin.math.roundToInt

/**
 * Top panel of the troubleshooting screen: health gauge, a 2×2 grid of read-only health tiles
 * and a summary line.
 */
@Composable
fun TroubleshootDashboard(
    permission: PermissionLevel,
    servers: PermissionLevel,
    healthScore: Float,
    battery: PermissionLevel,
    saves: PermissionLevel,
    showBatteryOptimizationLink: Boolean,
) {
    // The four signals are gathered here only for the summary counts further down; the gauge gets
    // its value from averageScore instead.
    val states = listOf(permission, servers, battery, saves)
    // avg glides to each new averageScore result over 900 ms instead of jumping, so the arc, the
    // percentage and the accent color move together. On first composition it starts at the target,
    // with no animation.
    val avg by animateFloatAsState(
        targetValue = averageScore(
            permission,
            healthScore,
            battery,
            saves,
        ),
        animationSpec = tween(900, easing = FastOutSlowInEasing),
        label = "healthGaugeFill",
    )

    // At avg 0 the accent is warningYellow, at 1 primaryBlue, and at 0.5 an even mix of the two.
    // It is recomputed on every animation frame, so the color shifts while the gauge fills.
    val accent = lerp(AppColors.warningYellow, AppColors.primaryBlue, avg)
    val shape = RoundedCornerShape(18.dp)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF151C2A), Color(0xFF0E131D)),
                ),
            )
            .border(1.dp, AppColors.backgroundColor, shape),
    ) {
        // Faint horizontal scanlines over the whole panel
        Canvas(modifier = Modifier.matchParentSize()) {
            // The spacing is converted to pixels so lines stay 5 dp apart on any density. For
            // example, at density 2 the step is 10 px, and a 200 px tall panel gets lines at 0,
            // 10, … 190, which is 20 lines.
            val step = 5.dp.toPx()
            var y = 0f
            // The first line sits on the top edge at y = 0, and the loop stops before y reaches
            // the height.
            while (y < size.height) {
                drawLine(
                    color = Color.White.copy(alpha = 0.016f),
                    start = Offset(0f, y),
                    end = Offset(size.width, y),
                    strokeWidth = 1f,
                )
                y += step
            }
        }

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The gauge is a fixed 112 dp square, and the tile column beside it takes whatever
                // width is left.
                TroubleshootingHealthGauge(
                    value = avg,
                    accent = accent,
                    modifier = Modifier.size(112.dp),
                )

                // Weight 1 gives this column all the row width remaining after the gauge and the
                // 16 dp gap.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Both tiles in a row carry weight 1, so they split the row width equally
                        // whatever their label lengths.
                        TroubleshootingHealthTile(
                            icon = AppConstants.permissionIcon,
                            label = stringResource(ResourceIds.permissionTitle),
                            signal = permission,
                            modifier = Modifier.weight(1f),
                        )
                        TroubleshootingHealthTile(
                            icon = AppConstants.serversIcon,
                            label = stringResource(ResourceIds.serversTitle),
                            signal = servers,
                            modifier = Modifier.weight(1f),
                        )
                    }

                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Only the icon depends on showBatteryOptimizationLink; the tile's color
                        // and dot still follow the battery signal.
                        TroubleshootingHealthTile(
                            icon = if (showBatteryOptimizationLink) AppConstants.batteryLinkIcon else AppConstants.batteryIcon,
                            label = stringResource(ResourceIds.batteryTitle),
                            signal = battery,
                            modifier = Modifier.weight(1f),
                        )
                        TroubleshootingHealthTile(
                            icon = AppConstants.savesIcon,
                            label = stringResource(ResourceIds.savesTitle),
                            signal = saves,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }

            // The summary ranks signals as Attention first, then Degraded, then Unknown. Ok and
            // Checking both fall through to the ok summary. For example, permission Attention and
            // servers Degraded give the yellow attention line with a count of 1.
            val attentionCount = states.count { it == PermissionLevel.Attention }
            val hasDegraded = states.any { it == PermissionLevel.Degraded }
            val hasUnknown = states.any { it == PermissionLevel.Unknown }
            // This block and the two that follow must keep the same branch order, so the color,
            // text and icon always describe the same case.
            val statusColor = when {
                attentionCount > 0 -> AppColors.warningYellow
                hasDegraded -> AppColors.errorRed
                hasUnknown -> AppColors.secondaryText
                else -> AppColors.primaryBlue
            }
            val statusText = when {
                // The number of Attention signals, from 1 to 4, is passed as the format argument
                // of the summary string.
                attentionCount > 0 -> stringResource(ResourceIds.attentionSummary, attentionCount)
                hasDegraded -> stringResource(ResourceIds.degradedSummary)
                hasUnknown -> stringResource(ResourceIds.unknownSummary)
                else -> stringResource(ResourceIds.okSummary)
            }
            val statusIcon = when {
                attentionCount > 0 -> AppConstants.attentionIcon
                hasDegraded -> AppConstants.degradedIcon
                hasUnknown -> AppConstants.unknownIcon
                else -> AppConstants.okIcon
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(statusIcon),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    tint = statusColor,
                )
                Text(
                    text = statusText,
                    color = statusColor,
                    style = MaterialTheme.typography.bodyMedium.copy(fontFamily = TypographyDefaults.largeStyles),
                )
            }
        }
    }
}

/** Arc gauge showing [value] as a percentage, drawn in [accent]. */
@Composable
fun TroubleshootingHealthGauge(value: Float, accent: Color, modifier: Modifier = Modifier) {
    // Remembering the family means it is built once, not on each recomposition, and the animated
    // value recomposes this gauge on every frame.
    val gaugeFont = remember { FontFamily(Font(FontResources.gaugeValue, FontWeight.Bold)) }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Compose measures angles clockwise from three o'clock. A 270° sweep from 135°
            // therefore runs from lower left over the top to lower right, leaving a gap at the
            // bottom.
            val startAngle = 135f
            val sweep = 270f
            val stroke = 9.dp.toPx()
            // Strokes are centred on the arc path. The widest stroke below is 2.1 × stroke, half
            // of which is 1.05 × stroke. Insetting by 1.4 × stroke keeps it and its round caps
            // inside the canvas.
            val arcInset = stroke * 1.4f
            val arcSize = Size(size.width - arcInset * 2f, size.height - arcInset * 2f)
            val topLeft = Offset(arcInset, arcInset)

            // Soft glow behind the arc
            drawCircle(
                brush = Brush.radialGradient(listOf(accent.copy(alpha = 0.14f), Color.Transparent)),
                radius = size.minDimension / 2f,
            )
            // The dim track always spans the full 270°, so the unfilled part of the gauge stays
            // visible.
            drawArc(
                color = Color(0xFF1C2432),
                startAngle = startAngle,
                sweepAngle = sweep,
                useCenter = false,
                topLeft = topLeft,
                size = arcSize,
                style = Stroke(width = stroke, cap = StrokeCap.Round),
            )
            // At zero, and at any negative value, neither value arc is drawn and only the track
            // shows.
            if (value > 0f) {
                // For example, value 0.5 gives a 135° sweep that starts at 135° and ends at 270°,
                // straight up.
                val valueSweep = value * sweep
                // This wider, translucent copy sits under the solid arc of the same sweep and
                // shows as a halo around it.
                drawArc(
                    color = accent.copy(alpha = 0.25f),
                    startAngle = startAngle,
                    sweepAngle = valueSweep,
                    useCenter = false,
                    topLeft = topLeft,
                    size = arcSize,
                    style = Stroke(width = stroke * 2.1f, cap = StrokeCap.Round),
                )
                drawArc(
                    color = accent,
                    startAngle = startAngle,
                    sweepAngle = valueSweep,
                    useCenter = false,
                    topLeft = topLeft,
                    size = arcSize,
                    style = Stroke(width = stroke, cap = StrokeCap.Round),
                )
            }
        }

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The percentage is rounded to the nearest integer, so 0.734 shows 73 and 0.735 shows
            // 74. Because value is animated, the number counts toward its target.
            Text(
                text = (100 * value).roundToInt().toString(),
                color = accent,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = gaugeFont,
                style = TextStyle(shadow = Shadow(color = accent.copy(alpha = 0.6f), blurRadius = 10f)),
            )
            Text(
                text = stringResource(ResourceIds.gaugeCaption),
                color = AppColors.mutedText,
                fontSize = 10.sp,
                fontFamily = TypographyDefaults.largeStyles,
            )
        }
    }
}

/** Compact tile for the 2×2 troubleshooting health grid. View-only (no tap). */
@Composable
fun TroubleshootingHealthTile(
    icon: Int,
    label: String,
    signal: PermissionLevel,
    modifier: Modifier = Modifier,
) {
    // A single color drives both the icon tint and the status dot, so the two always agree for a
    // signal.
    val color = signal.healthColor()
    val shape = RoundedCornerShape(10.dp)

    Row(
        modifier = modifier
            .clip(shape)
            .background(AppColors.cardBackground.copy(alpha = 0.85f))
            .border(1.dp, AppColors.backgroundColor, shape)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = color,
        )
        // Weight 1 gives the label all the width left after the 16 dp icon, the 7 dp dot and the
        // two 8 dp gaps, which keeps the dot at the tile's right edge.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = AppColors.mutedText,
            fontSize = 12.sp,
            fontFamily = BodyFontFamily,
            // A label wider than the tile's room is set smaller rather than cut.
            autoSize = TextAutoSize.StepBased(minFontSize = 6.sp, maxFontSize = 12.sp),
            maxLines = 1,
        )
        // The dot's alpha is 1 except for Checking, where dotAlpha makes it pulse.
        Box(
            modifier = Modifier
                .size(7.dp)
                .clip(CircleShape)
                .background(color.copy(alpha = signal.dotAlpha())),
        )
    }
}

/** Color used for a health signal's icon and status dot. */
fun PermissionLevel.healthColor(): Color =
    when (this) {
        // The when is used as an expression with no else branch. A new PermissionLevel value
        // therefore fails to compile until it gets a color here.
        PermissionLevel.Ok -> AppColors.primaryBlue
        PermissionLevel.Degraded -> AppColors.errorRed
        PermissionLevel.Attention -> AppColors.warningYellow
        PermissionLevel.Unknown -> AppColors.neutralGray
        PermissionLevel.Checking -> AppColors.secondaryText
    }

/** Opacity of the status dot: pulses while checking, fully opaque otherwise. */
@Composable
fun PermissionLevel.dotAlpha(): Float {
    // Returning before the transition is created means the pulse only exists while the signal is
    // Checking. Moving away drops it, and a later return to Checking starts again from 0.3.
    if (this != PermissionLevel.Checking) return 1f
    val pulse = rememberInfiniteTransition(label = "healthCheckingPulse")
    // Alpha rises from 0.3 to 1 over 600 ms and then reverses, so one full pulse takes 1200 ms.
    val alpha by pulse.animateFloat(
        initialValue = 0.3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(600), RepeatMode.Reverse),
        label = "healthCheckingPulseAlpha",
    )
    return alpha
}
