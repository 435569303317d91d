/*
 * Draws the roaming card of the music panel from a MusicRoamingState. MusicRoamingCard owns the
 * enable switch and works out two shared inputs, the active flag and the animated tint. It passes
 * them, with the state, down to the receiver graphic, station plate, tuning strip, signal row and
 * hint chips. When active is false, the children that take it fall back to resting values, such as
 * a centred needle or zero signal. Each child eases its own inputs with animateFloatAsState, so
 * values such as roll, heading and journey move smoothly between recompositions.
 */
package app.music


import com.mellemex.uturn.app.R
import android.view.HapticFeedbackConstants
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.AppFontFamily
import app.theme.AppMonoFontFamily
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Top-level card. It holds no enabled flag of its own: both the switch and the header row report
 * the requested new value through onEnabledChange, so the caller must pass the result back in as
 * analysisEnabled for the card to change.
 */
@Composable
fun MusicRoamingCard(
    state: MusicRoamingState,
    analysisEnabled: Boolean,
    permissionGranted: Boolean,
    onEnabledChange: (Boolean) -> Unit,
) {
    val shape = RoundedCornerShape(20.dp)
    // Active needs both the user's switch and the state's own isActive; an enabled card can still
    // be idle, and every active-only element keys off this value.
    val active = analysisEnabled && state.isActive
    val view = LocalView.current
    // Station id that last produced a haptic tick. It is remembered, so it survives recomposition;
    // null means no station has ticked since analysis was last turned off.
    val lastPulse = remember { mutableStateOf<String?>(null) }
    // Card-wide colour, crossfaded over 400 ms. Disabled always wins, then chaos above 0.6 turns
    // it orange; for example, chaos 0.7 while enabled gives orange even when the state is idle.
    // The 0.6 cut matches the station plate's danger label.
    val tint = animateColorAsState(
        targetValue = when {
            !analysisEnabled -> MusicTokens.colors.dim
            state.chaos > 0.6f -> MusicTokens.colors.orange
            else -> MusicTokens.colors.cyan
        },
        animationSpec = tween(durationMillis = 400),
        label = "roamingTint",
    )

    // Haptic tick when a station locks in: a light tap for the first lock, a long press on a change.
    LaunchedEffect(active, state.tunedStationId) {
        val station = state.tunedStationId
        // Ticks only for a new station while active. If active drops while analysis stays on,
        // lastPulse is kept, so coming back to the same station gives no tick.
        if (active && station != null && station != lastPulse.value) {
            view.performHapticFeedback(
                if (lastPulse.value == null) {
                    HapticFeedbackConstants.VIRTUAL_KEY
                } else {
                    HapticFeedbackConstants.LONG_PRESS
                },
            )
            lastPulse.value = station
        } else if (!analysisEnabled) {
            // Clearing here makes the next lock after re-enabling count as a first lock again.
            lastPulse.value = null
        }
    }

    // Three bands: header row, a 168 dp illustrated stage, then the hint chips. The background
    // gradient fades from the tint at 0.18 alpha (0.05 when disabled) into the backdrop colour.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(MusicTokens.colors.panel)
            .background(
                Brush.verticalGradient(
                    0f to tint.value.copy(alpha = if (analysisEnabled) 0.18f else 0.05f),
                    1f to MusicTokens.colors.backdrop,
                ),
            )
            .border(
                1.dp,
                if (analysisEnabled) tint.value.copy(alpha = 0.45f) else MusicTokens.colors.border,
                shape,
            ),
    ) {
        // Tapping anywhere on the header sends the negation of analysisEnabled, the same value the
        // switch would report. permissionGranted is passed to musicPressable alongside the
        // switch's own enabled flag.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .musicPressable({ onEnabledChange(!analysisEnabled) }, permissionGranted, 0.985f)
                .padding(horizontal = 14.dp, vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(tint.value.copy(alpha = 0.18f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_roaming),
                    contentDescription = null,
                    modifier = Modifier.size(19.dp),
                    tint = tint.value,
                )
            }
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(
                    text = stringResource(R.string.music_panel_roaming),
                    color = MusicTokens.colors.text,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily,
                )
                // The order of the branches matters: missing permission wins even when analysis is
                // on. "Idle" means enabled but the state is inactive; "disabled" covers the case
                // where analysis is off.
                Text(
                    text = stringResource(
                        when {
                            !permissionGranted -> R.string.music_panel_roaming_hint_permission
                            analysisEnabled && !active -> R.string.music_panel_roaming_hint_idle
                            analysisEnabled -> R.string.music_panel_roaming_hint_active
                            else -> R.string.music_panel_roaming_hint_disabled
                        },
                    ),
                    modifier = Modifier.padding(top = 2.dp),
                    color = MusicTokens.colors.muted,
                    fontSize = 11.sp,
                    fontFamily = AppFontFamily,
                    lineHeight = 16.sp,
                )
            }
            Switch(
                checked = analysisEnabled,
                onCheckedChange = onEnabledChange,
                enabled = permissionGranted,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MusicTokens.colors.onAccent,
                    checkedTrackColor = MusicTokens.colors.cyan,
                    uncheckedThumbColor = MusicTokens.colors.muted,
                    uncheckedTrackColor = MusicTokens.colors.panel,
                    uncheckedBorderColor = MusicTokens.colors.border,
                ),
            )
        }

        // The stage is still drawn when analysis is off, but at 0.4 alpha. Children declared later
        // draw on top of earlier ones, so the plate and readouts sit over the receiver graphic.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(168.dp)
                .alpha(if (!analysisEnabled) 0.4f else 1f),
        ) {
            RoamingReceiverGraphic(
                state = state,
                active = active,
                tintRgb = tint.value,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 14.dp, vertical = 6.dp),
            )
            RoamingStationPlate(
                label = state.tunedStationTitle,
                vibe = state.chaos,
                active = active,
                tintRgb = tint.value,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 6.dp),
            )
            if (active) {
                // Maps heading 0..1 onto an FM-style readout of 88..108, shown with one decimal;
                // for example, heading 0.5 gives "FM 98.0" and heading 1 gives "FM 108.0".
                Text(
                    text = "FM %.1f".format(state.heading * 20f + 88f),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 11.dp, end = 24.dp),
                    color = tint.value,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppMonoFontFamily,
                )
            }
            // Tuning strip and signal row stack along the bottom edge of the stage, over the lower
            // part of the receiver body.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp),
            ) {
                RoamingTuningStrip(state = state, active = active, tintRgb = tint.value)
                RoamingSignalRow(state = state, active = active, tintRgb = tint.value)
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Lit by combined tilt: roll -0.2 with tilt 0.15 sums to 0.35 in absolute terms, which
            // passes 0.3, even though neither value alone would.
            RoamingHintChip(
                iconRes = R.drawable.ic_roaming_tilt,
                text = stringResource(R.string.music_roaming_hint_tilt),
                emphasized = active && abs(state.roll) + abs(state.tilt) > 0.3f,
                modifier = Modifier.weight(1f),
            )
            // Motion thresholds nest: at 0.3 only this chip lights, while at 0.6 both this chip
            // and the strong-motion chip light.
            RoamingHintChip(
                iconRes = R.drawable.ic_roaming_motion,
                text = stringResource(R.string.music_roaming_hint_motion),
                emphasized = active && state.motion > 0.14f,
                modifier = Modifier.weight(1f),
            )
            RoamingHintChip(
                iconRes = R.drawable.ic_roaming_motion_strong,
                text = stringResource(R.string.music_roaming_hint_motion_strong),
                emphasized = active && state.motion > 0.55f,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Small icon-plus-label chip that breathes softly while idle and snaps to full opacity, cyan and
 * bold when emphasized.
 */
@Composable
fun RoamingHintChip(iconRes: Int, text: String, emphasized: Boolean, modifier: Modifier = Modifier) {
    val infinite = rememberInfiniteTransition(label = "roamingHint")
    // Endless loop 0.4 → 0.75 → 0.4, with 1.5 s each way at linear speed; it is only used while
    // the chip is not emphasized.
    val breath = infinite.animateFloat(
        initialValue = 0.4f,
        targetValue = 0.75f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "roamingHintBreath",
    )
    // While not emphasized, the target changes every frame to follow the breath. The 180 ms tween
    // mainly smooths the jump between breathing and the fixed value 1 when emphasis toggles.
    val emphasis = animateFloatAsState(
        targetValue = if (emphasized) 1f else breath.value,
        animationSpec = tween(durationMillis = 180),
        label = "roamingHintEmphasis",
    )
    val shape = RoundedCornerShape(12.dp)
    val color = if (emphasized) MusicTokens.colors.cyan else MusicTokens.colors.muted
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        modifier = modifier
            .clip(shape)
            .background(
                if (emphasized) MusicTokens.colors.cyan.copy(alpha = 0.15f) else MusicTokens.colors.voidDeep,
            )
            .border(
                if (emphasized) 1.5.dp else 1.dp,
                if (emphasized) MusicTokens.colors.cyan else MusicTokens.colors.border,
                shape,
            )
            .alpha(emphasis.value)
            .padding(horizontal = 8.dp, vertical = 8.dp),
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = color,
        )
        Text(
            text = text,
            color = color,
            fontSize = 11.sp,
            fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
            fontFamily = AppFontFamily,
            maxLines = 1,
        )
    }
}

@Composable
fun RoamingTuningStrip(state: MusicRoamingState, active: Boolean, tintRgb: Color) {
    // Maps roll -1..1 onto 0..1 across the rail, so roll 0 puts the needle in the centre. The
    // needle rests at the centre (0.5) whenever the card is inactive.
    val needle = animateFloatAsState(
        targetValue = if (active) (state.roll + 1f) / 2f else 0.5f,
        animationSpec = tween(durationMillis = 160, easing = LinearEasing),
        label = "roamingNeedle",
    )
    // Spread follows chaos and collapses to 0 when inactive, which narrows the glow to its minimum
    // width.
    val spread = animateFloatAsState(
        targetValue = if (active) state.chaos else 0f,
        animationSpec = tween(durationMillis = 320),
        label = "roamingSpread",
    )
    val ruleStrong = MusicTokens.colors.border
    val surface = MusicTokens.colors.voidDeep
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(34.dp),
    ) {
        // Housing corner radius, reused for the glow so the glow's ends match the housing shape.
        val housing = CornerRadius(8.dp.toPx(), 8.dp.toPx())
        drawRoundRect(
            color = surface.copy(alpha = 0.82f),
            cornerRadius = housing,
        )

        // Ticks and needle share this inset and the width left over, so needle value 0 lands on
        // the first tick and 1 on the last.
        val railInset = 8.dp.toPx()
        val width = size.width - railInset * 2
        val top = size.height * 0.28f
        val bottom = size.height * 0.72f

        // Tick scale: every fourth tick is a full-height major tick.
        val ticks = 25
        // 25 ticks leave 24 gaps: index 0 sits at the inset and index 24 at inset + width. Indices
        // 0, 4, …, 24 give 7 major ticks.
        for (index in 0 until ticks) {
            val x = index * width / (ticks - 1f) + railInset
            val major = index % 4 == 0
            // Major ticks span top..bottom, which is 28%..72% of the height. Minor ticks start at
            // 0.28h + 0.18 × 0.72h ≈ 0.41h and run 0.6 of the major length (0.264h), ending near
            // 0.67h.
            val y = if (major) top else top + 0.18f * bottom
            val length = if (major) bottom - top else (bottom - top) * 0.6f
            drawRect(
                color = ruleStrong,
                topLeft = Offset(x, y),
                size = Size(1f, length),
            )
        }

        // Glow around the needle widens with the spread value.
        val needleX = railInset + needle.value * width
        // Half-width of the glow: spread 0 gives 3% of the rail width and spread 1 gives 37%, so
        // chaos visibly widens the glow around the needle.
        val worldWidth = width * (spread.value * 0.34f + 0.03f)
        // The gradient's start and end match the rect's own edges, so the glow is transparent at
        // both ends and peaks at 0.34 alpha right on the needle.
        drawRoundRect(
            brush = Brush.horizontalGradient(
                0f to Color.Transparent,
                0.5f to tintRgb.copy(alpha = 0.34f),
                1f to Color.Transparent,
                startX = needleX - worldWidth,
                endX = needleX + worldWidth,
            ),
            topLeft = Offset(needleX - worldWidth, 0f),
            size = Size(worldWidth * 2, size.height),
            cornerRadius = housing,
        )
        // A 2.5 px bar offset 1 px left so it sits roughly centred on needleX, running from 14% to
        // 86% of the strip height.
        drawRect(
            color = tintRgb,
            topLeft = Offset(needleX - 1f, size.height * 0.14f),
            size = Size(2.5f, size.height * 0.72f),
        )
    }
}

@Composable
fun RoamingSignalRow(state: MusicRoamingState, active: Boolean, tintRgb: Color) {
    // Journey drives the bar; it drops to 0 when inactive and eases over 320 ms.
    val signal = animateFloatAsState(
        targetValue = if (active) state.journey else 0f,
        animationSpec = tween(durationMillis = 320),
        label = "roamingSignal",
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.music_panel_roaming_signal),
            color = MusicTokens.colors.faint,
            fontSize = 10.sp,
            fontFamily = AppFontFamily,
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .height(5.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(MusicTokens.colors.border),
        ) {
            // The fraction is clamped because fillMaxWidth expects 0..1, so the bar stays inside
            // its track even if journey leaves that range.
            Box(
                modifier = Modifier
                    .fillMaxWidth(signal.value.coerceIn(0f, 1f))
                    .height(5.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(tintRgb),
            )
        }
        Text(
            text = "${(signal.value * 100).roundToInt()}%",
            color = MusicTokens.colors.muted,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
        )
    }
}

/**
 * Pill naming the tuned station with a one-word reading of how chaotic the signal is.
 */
@Composable
fun RoamingStationPlate(
    label: String?,
    vibe: Float,
    active: Boolean,
    tintRgb: Color,
    modifier: Modifier = Modifier,
) {
    // Emits nothing unless the card is active and a station title exists, so the top of the stage
    // stays empty while idle or searching.
    if (!active || label == null) return
    val shape = RoundedCornerShape(999.dp)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        modifier = modifier
            .clip(shape)
            .background(MusicTokens.colors.voidDeep.copy(alpha = 0.9f))
            .border(1.dp, tintRgb.copy(alpha = 0.45f), shape)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_roaming_station),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = tintRgb,
        )
        Text(
            text = label,
            color = MusicTokens.colors.text,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
            maxLines = 1,
        )
        Text(
            text = stringResource(
                when {
                    // Checks run from the highest value down: vibe 0.7 gives danger, 0.6 exactly
                    // and 0.3 give drifting, and 0.25 or less gives clear.
                    vibe > 0.6f -> R.string.music_panel_plate_danger
                    vibe > 0.25f -> R.string.music_panel_plate_drifting
                    else -> R.string.music_panel_plate_clear
                },
            ),
            color = MusicTokens.colors.faint,
            fontSize = 9.sp,
            fontFamily = AppFontFamily,
            maxLines = 1,
        )
    }
}

@Composable
fun RoamingReceiverGraphic(
    state: MusicRoamingState,
    active: Boolean,
    tintRgb: Color,
    modifier: Modifier = Modifier,
) {
    // When inactive, the heading rests at 0.5, which parks the needle mid-window and lights the
    // middle band marker.
    val heading = animateFloatAsState(
        targetValue = if (active) state.heading else 0.5f,
        animationSpec = tween(durationMillis = 220, easing = LinearEasing),
        label = "roamingReceiverHeading",
    )
    // When inactive, the signal rests at 0.35 rather than 0, so the arcs and grille dots stay
    // faintly visible.
    val signal = animateFloatAsState(
        targetValue = if (active) state.journey else 0.35f,
        animationSpec = tween(durationMillis = 360),
        label = "roamingReceiverSignal",
    )
    val rule = MusicTokens.colors.border
    val surface = MusicTokens.colors.voidDeep
    Canvas(modifier = modifier) {
        // One dp in pixels, used as the hairline stroke width throughout the drawing.
        val hp = 1.dp.toPx()
        // The body starts 18% down the canvas; the band above it is left for the antenna and its
        // arcs.
        val cyPx = size.height * 0.18f

        // Receiver body: a filled face with an outline.
        val bodyCorner = CornerRadius(16.dp.toPx(), 16.dp.toPx())
        // Fill and outline use the same rect, drawn in that order, so the outline sits on top of
        // the fill.
        drawRoundRect(
            color = surface.copy(alpha = 0.62f),
            topLeft = Offset(0f, cyPx),
            size = Size(size.width, size.height - cyPx),
            cornerRadius = bodyCorner,
        )
        drawRoundRect(
            color = rule.copy(alpha = 0.8f),
            topLeft = Offset(0f, cyPx),
            size = Size(size.width, size.height - cyPx),
            cornerRadius = bodyCorner,
            style = Stroke(hp),
        )

        // Antenna with signal arcs radiating from its tip.
        val antennaTip = Offset(size.width * 0.9f, size.height * 0.01f)
        // The antenna leans from the body's top edge at 78% of the width up to the tip near the
        // top-right corner.
        drawLine(
            color = rule,
            start = Offset(size.width * 0.78f, cyPx),
            end = antennaTip,
            strokeWidth = 2.dp.toPx(),
        )
        for (index in 0 until 3) {
            // Arc radii are 8, 15 and 22 dp, growing outward from the tip.
            val arcRadius = (index * 7 + 8).dp.toPx()
            // Alpha is divided by ring number: signal 1 gives 0.30, 0.15 and 0.10, while signal 0
            // gives 0.14, 0.07 and about 0.047. The 205°–330° sweep keeps the arcs above and
            // around the tip.
            drawArc(
                color = tintRgb.copy(alpha = (signal.value * 0.16f + 0.14f) / (index + 1)),
                startAngle = 205f,
                sweepAngle = 125f,
                useCenter = false,
                topLeft = Offset(antennaTip.x - arcRadius, antennaTip.y - arcRadius),
                size = Size(arcRadius * 2, arcRadius * 2),
                style = Stroke((1.5f - index * 0.25f).dp.toPx()),
            )
        }

        // Speaker grille: two rings with a ring of dots whose brightness follows the signal.
        val dishCenter = Offset(size.width * 0.2f, size.height * 0.59f)
        // The grille radius is 22% of the canvas height, centred at 20% of the width and 59% of
        // the height, inside the body.
        val dish = size.height * 0.22f
        drawCircle(color = tintRgb.copy(alpha = 0.06f), radius = dish, center = dishCenter)
        drawCircle(color = rule.copy(alpha = 0.75f), radius = dish, center = dishCenter, style = Stroke(hp))
        drawCircle(color = rule.copy(alpha = 0.42f), radius = dish * 0.72f, center = dishCenter, style = Stroke(hp))
        // Twelve dots, one every 30°, sit on a circle at 58% of the radius, between the inner ring
        // (72%) and the centre dot. Their alpha runs from 0.28 to 0.60 as the signal goes from 0
        // to 1.
        for (index in 0 until 12) {
            val angle = index * (2 * PI) / 12.0
            drawCircle(
                color = tintRgb.copy(alpha = signal.value * 0.32f + 0.28f),
                radius = 1.5.dp.toPx(),
                center = Offset(
                    dishCenter.x + cos(angle).toFloat() * dish * 0.58f,
                    dishCenter.y + sin(angle).toFloat() * dish * 0.58f,
                ),
            )
        }
        // A fixed centre dot marks the middle of the grille at any signal level.
        drawCircle(color = tintRgb.copy(alpha = 0.7f), radius = 2.5.dp.toPx(), center = dishCenter)

        // Tuning window with its frequency scale.
        val panelLeft = size.width * 0.4f
        val panelTop = size.height * 0.33f
        val panelWidth = size.width * 0.53f
        val panelHeight = size.height * 0.3f
        val panelCorner = CornerRadius(8.dp.toPx(), 8.dp.toPx())
        drawRoundRect(
            color = tintRgb.copy(alpha = 0.06f),
            topLeft = Offset(panelLeft, panelTop),
            size = Size(panelWidth, panelHeight),
            cornerRadius = panelCorner,
        )
        drawRoundRect(
            color = rule,
            topLeft = Offset(panelLeft, panelTop),
            size = Size(panelWidth, panelHeight),
            cornerRadius = panelCorner,
            style = Stroke(hp),
        )
        for (index in 0 until 11) {
            // Eleven ticks with a 9 dp inset on each side leave 10 equal gaps across the window.
            val x = panelLeft + 9.dp.toPx() + (panelWidth - 18.dp.toPx()) * index / 10f
            // Even indices (0, 2, …, 10 — six ticks) are major: they start higher, at 30% of the
            // panel height instead of 42%, and are drawn darker.
            val major = index % 2 == 0
            drawLine(
                color = rule.copy(alpha = if (major) 0.75f else 0.42f),
                start = Offset(x, panelTop + (if (major) 0.3f else 0.42f) * panelHeight),
                end = Offset(x, panelTop + panelHeight * 0.72f),
                strokeWidth = hp,
            )
        }

        // Band markers; the one matching the heading is lit.
        for (index in 0 until 5) {
            // Marker centres fall at 10%, 30%, 50%, 70% and 90% of the window width.
            val x = panelLeft + (index + 0.5f) * panelWidth / 5
            // quantizeIndex splits the heading into five bands: 0.5 → 2.5 → band 2 (middle), 0.95
            // → band 4, and 1.0 → 5, which is capped to 4.
            val selected = index == quantizeIndex(heading.value, 5)
            if (selected) {
                // The halo behind the lit marker grows stronger with the signal and disappears at
                // signal 0.
                drawCircle(
                    color = tintRgb.copy(alpha = signal.value * 0.25f),
                    radius = 8.dp.toPx(),
                    center = Offset(x, panelTop + panelHeight * 0.2f),
                )
            }
            drawCircle(
                color = if (selected) tintRgb else rule,
                radius = (if (selected) 3.5f else 2f).dp.toPx(),
                center = Offset(x, panelTop + panelHeight * 0.2f),
            )
        }

        // The needle runs from 8 dp inside the left edge (heading 0) to 8 dp inside the right edge
        // (heading 1), so it passes near each band marker as that marker lights.
        val needleX = panelLeft + 8.dp.toPx() + (panelWidth - 16.dp.toPx()) * heading.value
        drawLine(
            color = tintRgb,
            start = Offset(needleX, panelTop + 4.dp.toPx()),
            end = Offset(needleX, panelTop + panelHeight - 4.dp.toPx()),
            strokeWidth = 2.dp.toPx(),
        )

        // Two knobs below the tuning window.
        for (index in 0 until 2) {
            // Knob centres sit at 70% and 90% of the window width, 79% down the canvas, below the
            // window.
            val knob = Offset(panelLeft + (index * 0.2f + 0.7f) * panelWidth, size.height * 0.79f)
            drawCircle(color = surface, radius = 9.dp.toPx(), center = knob)
            drawCircle(color = rule, radius = 9.dp.toPx(), center = knob, style = Stroke(hp))
            // The indicator line always points straight up, 6 dp from the knob centre; no state
            // turns it.
            drawLine(
                color = tintRgb.copy(alpha = 0.75f),
                start = knob,
                end = knob + Offset(0f, -6.dp.toPx()),
                strokeWidth = 1.5.dp.toPx(),
            )
        }
    }
}

/** The band (0 until [count]) a 0..1 [value] falls in; 1 itself is the last band. */
internal fun quantizeIndex(value: Float, count: Int): Int =
    (value.coerceIn(0f, 1f) * count).toInt().coerceAtMost(count - 1)
