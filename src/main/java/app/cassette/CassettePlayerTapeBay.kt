/*
 * Draws a cassette player's tape bay in three layers: a canvas-drawn mechanism backdrop, then a
 * cassette built from two spinning reel images under shell, label and window artwork, and last a
 * door image that tilts open. The player state drives all motion. The transport sets reel speed
 * and direction, and the swap phase sets how far the cassette slides and how far the door tilts.
 * Reel angle lives in one remembered Animatable that a LaunchedEffect advances turn by turn, and
 * both reels read it. The cassette is drawn over the mechanism and the door over the cassette.
 */
package app.cassette


import com.mellemex.uturn.app.R
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.isActive

@Composable
internal fun CassetteBay(state: CassettePlayerUiState, scale: Float) {
    // Remembered across recompositions so the angle carries over when spin inputs change; both
    // reels read this single value and so always turn in step.
    val reelRotation = remember { Animatable(0f) }
    // Reels stay still whenever a swap is active, whatever the transport says.
    val isSpinning = state.transport != TapeTransport.STOPPED && !state.isSwapActive
    // Only REWIND reverses the reels; every other moving transport gives a positive angle, which
    // rotationZ draws clockwise.
    val reelDirection = if (state.transport == TapeTransport.REWIND) -1f else 1f
    // A fast wind or rewind takes 420 ms per turn and anything else takes 1400 ms, about 3.3 times
    // slower.
    val reelDuration = when (state.transport) {
        TapeTransport.FAST_FORWARD, TapeTransport.REWIND -> 420
        else -> 1400
    }
    // Keyed on all three inputs, so a transport change cancels the running turn and restarts from
    // the current angle; when isSpinning becomes false the loop body never runs and the reels keep
    // their last angle.
    LaunchedEffect(isSpinning, reelDirection, reelDuration) {
        // One full turn per step, then the angle is wrapped back into a single revolution.
        while (isActive && isSpinning) {
            // Suspends until the whole turn finishes; if the effect is cancelled mid-turn, this
            // call throws and the loop ends.
            reelRotation.animateTo(
                targetValue = reelRotation.value + reelDirection * 360f,
                animationSpec = tween(reelDuration, easing = LinearEasing)
            )
            // Wrapping keeps the value bounded, and a whole-turn jump looks identical on screen.
            // Kotlin's % keeps the dividend's sign, so 360 becomes 0 and a rewind's -360 becomes
            // -0.
            reelRotation.snapTo(reelRotation.value % 360f)
        }
    }

    // Only EJECTING moves the cassette 450 units down, and any other phase brings it back to 0.
    // The duration is 600 ms while the phase is INSERTING and 550 ms otherwise, read when the
    // target changes.
    val cassetteOffset by animateFloatAsState(
        targetValue = if (state.swapPhase == SwapPhase.EJECTING) 450f else 0f,
        animationSpec = tween(if (state.swapPhase == SwapPhase.INSERTING) 600 else 550, easing = FastOutSlowInEasing),
        label = "cassetteTravel"
    )
    // The door tilts 32 degrees through opening, ejecting and inserting, so it stays open while
    // the cassette travels and closes only in the remaining phases.
    val doorOffset by animateFloatAsState(
        targetValue = if (state.swapPhase in listOf(SwapPhase.OPENING, SwapPhase.EJECTING, SwapPhase.INSERTING)) 32f else 0f,
        animationSpec = tween(450, easing = FastOutSlowInEasing),
        label = "cassetteDoor"
    )
    // The label tint comes from the playlist id and is recomputed on every composition.
    val labelColor = colorForName(state.currentPlaylist?.id)

    // The bay's bounds are 648 units wide, the same width the mechanism canvas divides by to get
    // its unit size.
    Box(
        modifier = Modifier
            .applyPlayerBounds(
                scale = scale,
                left = 44f,
                top = 954f,
                width = 648f,
                height = 390f
            )
    ) {
        CassetteBayMechanism(
            scale = scale
        )
        // The translation moves the shell, reels and text together without a new layout; scaledDp
        // converts the 450-unit travel to the current scale before toPx.
        Box(
            modifier = Modifier
                .applyPlayerBounds(
                    scale = scale,
                    left = 14f,
                    top = 4f,
                    width = 620f,
                    height = 385.5f
                )
                .graphicsLayer { translationY = scaledDp(scale, cassetteOffset).toPx() }
        ) {
            // LEFT REEL
            CassetteReel(
                rotation = reelRotation.value,
                modifier = Modifier
                    .applyPlayerBounds(
                        scale = scale,
                        left = 119.25f,
                        top = 119.05f,
                        width = 117.24f,
                        height = 117.21f
                    )
            )
            // REEL RIGHT
            CassetteReel(
                rotation = reelRotation.value,
                modifier = Modifier
                    .applyPlayerBounds(
                        scale = scale,
                        left = 385.31f,
                        top = 119.05f,
                        width = 117.24f,
                        height = 117.21f
                    )
            )
            // orEmpty lets the description string be formatted even when no playlist is loaded.
            val currentPlaylistTitle = state.currentPlaylist?.title.orEmpty()
            val occupiedBayTitle = stringResource(R.string.cassette_current_playlist, currentPlaylistTitle)
            // The reels come earlier in this Box, so they sit beneath the shell and show only
            // through its transparent areas.
            Image(
                painter = painterResource(R.drawable.cassette_shell),
                contentDescription = occupiedBayTitle,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // The label artwork is tinted by labelColor; it has no content description because the
            // shell already carries one.
            Image(
                painter = painterResource(R.drawable.cassette_label),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(labelColor)
            )
            Image(
                painter = painterResource(R.drawable.cassette_window),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // Fixed decorative side mark, drawn at 90% ink alpha like the "60" below.
            Text(
                text = "A",
                modifier = Modifier.offset(scaledDp(scale, 78f), scaledDp(scale, 54f)),
                color = CassetteInk.copy(alpha = 0.9f),
                fontSize = scaledSp(scale, 34f),
                fontFamily = CassetteDisplayFont
            )
            Text(
                text = "60",
                modifier = Modifier.offset(scaledDp(scale, 552f), scaledDp(scale, 262f)),
                color = CassetteInk.copy(alpha = 0.9f),
                fontSize = scaledSp(scale, 18f),
                fontFamily = CassetteDisplayFont
            )
            // BAYTITLE / LABEL
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // The provider sets right-to-left direction. absoluteOffset still measures from
                // the left edge, unaffected by direction. The title is one line, ellipsized inside
                // 340 units and tilted -1.5 degrees.
                Text(
                    text = state.currentPlaylist?.title ?: "",
                    modifier = Modifier
                        .absoluteOffset(scaledDp(scale, 145f), scaledDp(scale, 42f))
                        .width(scaledDp(scale, 340f))
                        .graphicsLayer { rotationZ = -1.5f },
                    color = CassetteInk,
                    fontSize = scaledSp(scale, 28f),
                    fontWeight = FontWeight.Bold,
                    fontFamily = CassetteLabelFont,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
    // The door is a sibling placed after the bay Box, so it covers the cassette. Its bounds start
    // 2 units higher and are 4 taller than the bay's (952 and 394 against 954 and 390).
    Image(
        painter = painterResource(R.drawable.cassette_door),
        contentDescription = null,
        modifier = Modifier
            .applyPlayerBounds(
                scale = scale,
                left = 44f,
                top = 952f,
                width = 648f,
                height = 394f
            )
            .graphicsLayer {
                // With the origin on the top edge, rotationX swings the bottom edge while the top
                // stays fixed.
                rotationX = doorOffset
                // Multiplying by density keeps the perspective depth the same across screen
                // densities; a smaller value would exaggerate the tilt's distortion.
                cameraDistance = density * 24f
                transformOrigin = TransformOrigin(0.5f, 0f)
            },
        contentScale = ContentScale.FillBounds
    )
}
/**
 * Draws only static artwork and holds no state. The canvas fills its parent and is clipped to
 * corners of 18 scaled units.
 */
@Composable
internal fun CassetteBayMechanism(
    scale: Float
) {
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(scaledDp(scale, 18f)))
    ) {
        // Drawing coordinates are laid out against a bay 648 units wide.
        val s = size.width / 648f
        // The dark radial background is centered at 42% of the height with a radius of 60% of the
        // width.
        drawRect(
            brush = Brush.radialGradient(
                colors = listOf(Color(0xFF151923), Color(0xFF0A0D12)),
                center = Offset(size.width / 2f, size.height * 0.42f),
                radius = size.width * 0.6f
            )
        )
        // Faint horizontal lines every 20 units, from 26 units down to 16 above the bottom and
        // inset 18 at each side; the stroke stays 1 px at every scale.
        var y = 26f * s
        while (y < size.height - 16f * s) { drawLine(Color.White.copy(alpha = 0.022f), Offset(18f * s, y), Offset(size.width - 18f * s, y), strokeWidth = 1f); y += 20f * s }
            // Spindle centers line up with the reel centers while the cassette is at rest. The
            // cassette offset of 14 plus the reel left of 119.25 plus half the reel width of 58.62
            // gives 191.87, and 14 + 385.31 + 58.62 gives 457.93.
            listOf(191.9f, 457.9f).forEach { cx ->
            val c = Offset(cx * s, 185.6f * s)
            drawCircle(Color(0xFF04060A), 46f * s, c)
            drawCircle(Color(0xFF2B323F), 33f * s, c)
            drawCircle(Color(0xFF11141B), 28f * s, c)
            repeat(3) {
                // 2.0943952 is 2π/3, so the three spokes sit 120 degrees apart, turned by 0.5 rad.
                val angle = (it * 2.0943952f + 0.5f).toDouble()
                // Each spoke runs along its angle from radius 9 to radius 24, all scaled by s.
                drawLine(
                    Color(0xFF4A5364),
                    c + Offset(cos(angle).toFloat(), sin(angle).toFloat()) * (9f * s),
                    c + Offset(cos(angle).toFloat(), sin(angle).toFloat()) * (24f * s),
                    strokeWidth = 7f * s
                )
            }
            drawCircle(Color(0xFF525C6E), 7f * s, c)
        }
            // A housing 120×54 at (264, 300) with an inset block 76×34 at (286, 310); the
            // gradient's start and end y, 310 and 344, match the top and bottom of the inner
            // block.
            drawRoundRect(Color(0xFF1C212C), Offset(264f * s, 300f * s), Size(120f * s, 54f * s), CornerRadius(8f * s, 8f * s)); drawRoundRect(Brush.verticalGradient(listOf(Color(0xFF454F60), Color(0xFF262C37)), 310f * s, 344f * s), Offset(286f * s, 310f * s), Size(76f * s, 34f * s), CornerRadius(4f * s, 4f * s))
            // Knob at (548, 326) built from three concentric circles; small pins at x 506, 142 and
            // 100 share its row.
            drawCircle(Color(0xFF11141B), 20f * s, Offset(548f * s, 326f * s))
            drawCircle(Color(0xFF2E3542), 16f * s, Offset(548f * s, 326f * s))
            drawCircle(Color(0xFF525C6E), 4.5f * s, Offset(548f * s, 326f * s)); drawCircle(Color(0xFF39414F), 6f * s, Offset(506f * s, 326f * s))
            drawCircle(Color(0xFF39414F), 6f * s, Offset(142f * s, 326f * s))
            drawCircle(Color(0xFF39414F), 6f * s, Offset(100f * s, 326f * s))
            // Corner screws.
            listOf(
                Offset(34f * s, 34f * s),
                Offset(size.width - 34f * s, 34f * s),
                Offset(34f * s, size.height - 34f * s),
                Offset(size.width - 34f * s, size.height - 34f * s)
            ).forEach { p ->
                drawCircle(Color(0xFF04060A), 8f * s, p)
                // Screw heads are a 5.5-unit face on an 8-unit dark ring.
                drawCircle(Color(0xFF3C4453), 5.5f * s, p)
                // A diagonal slot runs 3.5 units each way from the center.
                drawLine(Color(0xFF10131A), p + Offset(-3.5f * s, -3.5f * s), p + Offset(3.5f * s, 3.5f * s), strokeWidth = 1.6f * s)
            }
    }
}

/**
 * The reel image turns about its center, the graphicsLayer default origin, by the angle
 * CassetteBay passes in.
 */
@Composable
internal fun CassetteReel(rotation: Float, modifier: Modifier) {
    Image(
        painter = painterResource(R.drawable.cassette_reel),
        contentDescription = null,
        modifier = modifier.graphicsLayer { rotationZ = rotation },
        contentScale = ContentScale.FillBounds
    )
}
