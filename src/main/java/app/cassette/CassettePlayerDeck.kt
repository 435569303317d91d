/*
 * Renders the cassette player deck. CassettePlayer fits a deck with a fixed width-to-height ratio
 * into its constraints and turns any surplus height into per-section offsets. Inside the deck it
 * stacks the chassis, display, hardware buttons, transport controls with their shutter, and the
 * cassette bay. PlayerChassis paints the body as a gradient box, a BrushedMetalTexture overlay and
 * a Canvas of panels, all scaled from the deck width on a 736-unit grid. The chassis drawing and
 * the section boxes read the same AdaptivePlayerOffsets value, so the painted strip and lower
 * panel stay aligned with the composables placed over them.
 */
package app.cassette

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

@Composable
fun BrushedMetalTexture(shape: RoundedCornerShape) {
    // Clipping to the shape keeps the grain and scratches inside the rounded corners.
    Canvas(Modifier.fillMaxSize().clip(shape)) {
        // Horizontal grain lines, with a slight tilt on every fifth one.
        val spacing = 2.5.dp.toPx().coerceAtLeast(2f)
        // i counts rows and seeds each row's pattern, while y advances by spacing; spacing is at
        // least 2px, so the loop always ends after about height/spacing rows.
        var i = 0
        var y = 0f
        while (y < size.height) {
            // This evaluates as (i*37 % 17) / 17f, a repeating fraction from 0 to 16/17; for
            // example, row 1 gives 37 % 17 = 3, so 3/17 ≈ 0.18.
            val variance = i * 37 % 17 / 17f
            // Every third row is a faint light line with alpha 0.018 to about 0.033, and the other
            // rows are faint dark lines with alpha 0.016 to about 0.035.
            val shade =
                if (i % 3 == 0) {
                    Color.White.copy(alpha = variance * 0.016f + 0.018f)
                } else {
                    Color.Black.copy(alpha = variance * 0.02f + 0.016f)
                }
            // Every seventh row is drawn at 1.25px instead of 0.7px.
            drawLine(
                color = shade,
                start = Offset(0f, y),
                end = Offset(size.width, y + if (i % 5 == 0) 0.6f else 0f),
                strokeWidth = if (i % 7 == 0) 1.25f else 0.7f,
            )
            i++
            y += spacing
        }

        // Short scattered scratches.
        for (i in 0 until 38) {
            // Fixed seeds give the same scratch layout on every draw. Scratch 0 has seed 19, which
            // puts it at 19/101 ≈ 19% of the width, and 133 % 97 = 36 puts it at 36/97 ≈ 37% of
            // the height.
            val seed = i * 73 + 19
            val x = seed % 101 / 101f * size.width
            val y = seed * 7 % 97 / 97f * size.height
            // Length is 2.5% of the width plus up to 12/260 of it; for seed 19, 57 % 13 = 5 gives
            // 0.025 + 5/260 ≈ 4.4% of the width.
            val reach = size.width * (seed * 3 % 13 / 260f + 0.025f)
            val color =
                if (i % 4 == 0) {
                    Color.White.copy(alpha = 0.055f)
                } else {
                    Color.Black.copy(alpha = 0.05f)
                }
            // The end is clamped to the right edge, and its y shifts by -0.5, 0 or +0.5px as i % 3
            // cycles, giving each scratch a slight slant.
            drawLine(
                color = color,
                start = Offset(x, y),
                end = Offset((x + reach).coerceAtMost(size.width), y + (i % 3 - 1) * 0.5f),
                strokeWidth = 0.7f,
            )
        }

        // A diagonal sheen over the whole surface.
        drawRect(
            brush =
                Brush.linearGradient(
                    colors =
                        listOf(
                            Color.White.copy(alpha = 0.08f),
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.12f),
                        ),
                    start = Offset.Zero,
                    end = Offset(size.width, size.height),
                ),
        )
    }
}

@Composable
fun CassettePlayer(
    state: CassettePlayerUiState,
    onEvent: (PlaybackEvent) -> Unit,
    modifier: Modifier = Modifier,
    onOpenLibrary: () -> Unit = {},
    onInsertCassette: () -> Unit = {},
    onBack: () -> Unit = {},
    isLoading: Boolean = false,
    hint: String? = null,
    onRetry: () -> Unit = {},
) {
    // The radial background fills the whole available area, and centering puts any slack evenly
    // around the deck.
    BoxWithConstraints(
        modifier =
            modifier.background(
                Brush.radialGradient(
                    listOf(Color(0xFF1C2230), SurfaceRaised, Color(0xFF070A0F)),
                    radius = 1200f,
                ),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Fit a deck with a fixed width-to-height ratio into the space left
        // after the gap on each side; whichever axis runs out first sets the width.
        val deckWidthBudget = (maxWidth - DeckGap * 2).coerceAtLeast(1.dp)
        val deckHeightBudget = (maxHeight - DeckGap * 2).coerceAtLeast(1.dp)
        // 1.8586956 is the deck's height-to-width ratio, and 0.53801167 is its reciprocal. Budgets
        // of 400×600dp give 400 × 1.8587 ≈ 743 > 600, so height limits and the width becomes 0.538
        // × 600 ≈ 323dp. Budgets of 300×900dp give 557.6 ≤ 900, so the width stays 300dp.
        // MinDeckWidth can push the width past the budget.
        val deckWidth =
            maxOf(
                if (deckWidthBudget * 1.8586956f > deckHeightBudget) {
                    0.53801167f * deckHeightBudget
                } else {
                    deckWidthBudget
                },
                MinDeckWidth,
            )
        val baseHeight = 1.8586956f * deckWidth
        // The deck takes the full height budget, but never less than its base height plus
        // DeckHeightReserve, so it can overflow a short container.
        val deckHeight = maxOf(deckHeightBudget, DeckHeightReserve + baseHeight)
        // Whatever height the deck gains beyond its base proportions is spread over its sections.
        val extraHeight = (deckHeight - baseHeight).coerceAtLeast(0.dp)
        // In the 300×900dp example the base height is about 558dp, so at least 342dp of extra
        // height reaches fromExtraHeight.
        val offsets = AdaptivePlayerOffsets.fromExtraHeight(extraHeight)
        // Forcing left-to-right keeps the children laid out left-to-right under a right-to-left
        // locale, matching the chassis drawing.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // With clip = false the shadow is drawn without clipping the content; the chassis
            // clips itself to the same rounded shape.
            Box(
                modifier =
                    Modifier
                        .size(deckWidth, deckHeight)
                        .shadow(
                            scaledDp(deckWidth, 24f),
                            RoundedCornerShape(scaledDp(deckWidth, 32f)),
                            clip = false,
                        ),
            ) {
                PlayerChassis(deckWidth, offsets)
                // The keys, bay and display are laid out on the same 736-unit board.
                val scale = deckWidth.value
                Box(Modifier.fillMaxSize().offset(y = offsets.upperSectionOffset)) {
                    // The display sits at (54, 40) with size 628×382, the same rectangle as the
                    // inner panel PlayerChassis paints. It is unpowered only when STOPPED, shows
                    // buffering only while PLAYING, and shows the error state whenever a hint is
                    // present.
                    CassetteWaveformDisplay(
                        powered = state.transport != PlaybackStatus.STOPPED,
                        live = state.isScanning,
                        buffering = state.isBuffering && state.transport == PlaybackStatus.PLAYING,
                        showError = hint != null,
                        signalLabel = null,
                        level = scale,
                        modifier = Modifier.placed(scale, 54f, 40f, 628f, 382f),
                    )
                }
                Box(Modifier.fillMaxSize().offset(y = offsets.middleSectionOffset)) {
                    RoundHardwareButton("<", "Back", Modifier.placed(scale, 86f, 560f, 112f, 112f), scale, true, onBack)
                    // The volume keys disable at the ends of the 0 to 10 range these checks test,
                    // so VolumeDown is never sent at 0 and VolumeUp is never sent at 10.
                    RoundHardwareButton("-", "Volume down", Modifier.placed(scale, 424f, 560f, 112f, 112f), scale, state.volume > 0, { onEvent(PlaybackEvent.VolumeDown) })
                    RoundHardwareButton("+", "Volume up", Modifier.placed(scale, 556f, 560f, 112f, 112f), scale, state.volume < 10, { onEvent(PlaybackEvent.VolumeUp) })
                }
                // TransportShutter comes after TransportControls so it draws over them.
                Box(Modifier.fillMaxSize().offset(y = offsets.controlSectionOffset)) {
                    TransportControls(state, scale, onEvent, onInsertCassette, onOpenLibrary)
                    TransportShutter(isLoading, hint, scale, onRetry)
                }
                Box(Modifier.fillMaxSize().offset(y = offsets.lowerSectionOffset)) {
                    CassetteBay(state, scale)
                }
            }
        }
    }
}

@Composable
internal fun PlayerChassis(
    deckWidth: Dp,
    offsets: AdaptivePlayerOffsets,
) {
    // This uses the same 32-unit corner radius as the shadow in CassettePlayer.
    val shape = RoundedCornerShape(scaledDp(deckWidth, 32f))
    // The gradient body and its border draw first, BrushedMetalTexture draws over them, and the
    // panel Canvas draws on top, because each is a later child of the caller's Box.
    Box(
        Modifier
            .fillMaxSize()
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    0f to ChassisTop,
                    0.45f to ChassisMiddle,
                    1f to ChassisBottom,
                ),
            )
            .border(scaledDp(deckWidth, 2f), ChassisBorder, shape),
    )
    BrushedMetalTexture(shape)
    Canvas(Modifier.fillMaxSize()) {
        // Everything below is laid out on a grid 736 units wide.
        val scale = deckWidth.toPx() / 736f
        fun px(value: Float): Float = value * scale
        // The section offsets are converted to pixels so the strip and lower panel move with the
        // boxes that CassettePlayer offsets by the same values.
        val controlTop = offsets.controlSectionOffset.toPx()
        val lowerTop = offsets.lowerSectionOffset.toPx()

        // Upper body panel.
        drawRoundRect(
            brush =
                Brush.verticalGradient(
                    listOf(Color(0xFF1B2029), Color(0xFF10141C)),
                    startY = px(14f),
                    endY = px(486f),
                ),
            topLeft = Offset(px(22f), px(14f)),
            size = Size(px(692f), px(472f)),
            cornerRadius = CornerRadius(px(24f)),
        )
        // This dark outline covers 42 to 694 by 28 to 434 and frames the inner panel drawn next,
        // which matches the display rectangle.
        drawRoundRect(
            color = Color(0xFF04060A),
            topLeft = Offset(px(42f), px(28f)),
            size = Size(px(652f), px(406f)),
            cornerRadius = CornerRadius(px(16f)),
            style = Stroke(width = px(2f)),
        )
        drawRoundRect(
            brush =
                Brush.verticalGradient(
                    listOf(PanelTop, Color(0xFF0B121C), PanelBottom),
                    startY = px(40f),
                    endY = px(422f),
                ),
            topLeft = Offset(px(54f), px(40f)),
            size = Size(px(628f), px(382f)),
            cornerRadius = CornerRadius(px(10f)),
        )

        // Recessed strip behind the control section.
        val stripTop = px(756f) + controlTop
        // The strip spans 188 units down from grid row 756 plus the control offset, and runs
        // across x from 44 to 692.
        val stripHeight = px(188f)
        val stripBottom = stripTop + stripHeight
        drawRoundRect(
            brush =
                Brush.verticalGradient(
                    listOf(Color(0xFF0D1118), Color(0xFF12161F)),
                    startY = stripTop,
                    endY = stripBottom,
                ),
            topLeft = Offset(px(44f), stripTop),
            size = Size(px(648f), stripHeight),
            cornerRadius = CornerRadius(px(20f)),
        )
        // The path repeats the strip's rounded rectangle so the edge shadows are cut to its
        // corners.
        val stripPath = Path()
        stripPath.addRoundRect(
            RoundRect(px(44f), stripTop, px(692f), stripBottom, CornerRadius(px(20f))),
        )
        // Inner shadows along each edge of the strip.
        clipPath(stripPath) {
            // The top shade fades over 30 units from alpha 0.55, the bottom shade mirrors it at
            // 0.45, and the side shades span 28 units at 0.38.
            drawRect(
                brush =
                    Brush.verticalGradient(
                        listOf(Color.Black.copy(alpha = 0.55f), Color.Transparent),
                        startY = stripTop,
                        endY = stripTop + px(30f),
                    ),
                topLeft = Offset(px(44f), stripTop),
                size = Size(px(648f), px(30f)),
            )
            drawRect(
                brush =
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.45f)),
                        startY = stripBottom - px(30f),
                        endY = stripBottom,
                    ),
                topLeft = Offset(px(44f), stripBottom - px(30f)),
                size = Size(px(648f), px(30f)),
            )
            drawRect(
                brush =
                    Brush.horizontalGradient(
                        listOf(Color.Black.copy(alpha = 0.38f), Color.Transparent),
                        startX = px(44f),
                        endX = px(72f),
                    ),
                topLeft = Offset(px(44f), stripTop),
                size = Size(px(28f), stripHeight),
            )
            drawRect(
                brush =
                    Brush.horizontalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.38f)),
                        startX = px(664f),
                        endX = px(692f),
                    ),
                topLeft = Offset(px(664f), stripTop),
                size = Size(px(28f), stripHeight),
            )
        }

        // Lower panel.
        drawRoundRect(
            color = Color(0xFF0D1016),
            topLeft = Offset(px(44f), px(952f) + lowerTop),
            size = Size(px(648f), px(394f)),
            cornerRadius = CornerRadius(px(18f)),
        )

        // Hairline frame just inside the outer edge.
        drawRoundRect(
            color = Color(0xFF7C8AA3).copy(alpha = 0.22f),
            topLeft = Offset(px(8f), px(8f)),
            size = Size(size.width - px(16f), size.height - px(16f)),
            cornerRadius = CornerRadius(px(28f)),
            style = Stroke(width = px(1.5f)),
        )

        // Screw heads in the four corners, slots alternating in direction.
        listOf(
            Offset(px(18f), px(18f)),
            Offset(size.width - px(18f), px(18f)),
            Offset(px(18f), size.height - px(18f)),
            Offset(size.width - px(18f), size.height - px(18f)),
        ).forEachIndexed { index, center ->
            val radius = px(6.5f)
            // Screw centers use the measured size, so the bottom screws follow any extra height.
            // Three concentric discs at 1, 0.72 and 0.56 of the 6.5-unit radius form each head.
            drawCircle(Color(0xFF171819), radius = radius, center = center)
            drawCircle(Color(0xFF818487), radius = radius * 0.72f, center = center)
            drawCircle(Color(0xFF343638), radius = radius * 0.56f, center = center)
            // Indices 0 and 2 are the left-hand screws and get a slot from upper-left to
            // lower-right; indices 1 and 3, on the right, slope the other way.
            val direction = if (index % 2 == 0) 1f else -1f
            // Because tilt equals ±half, each slot runs at 45 degrees and spans 0.84 radius in
            // both x and y.
            val half = 0.42f * radius
            val tilt = direction * half
            drawLine(
                color = Color(0xFF111214),
                start = Offset(center.x - half, center.y - tilt),
                end = Offset(center.x + half, center.y + tilt),
                strokeWidth = px(1.2f),
            )
        }
    }
}
