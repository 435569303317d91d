/*
 * Home-screen visual effects built on Compose animations: looping equalizer bars and a sweeping
 * sheen driven by infinite transitions, a one-shot slide-and-fade reveal, and a spring press scale
 * tied to the click's interaction source. Two plain helpers map a rank to a medal colour and the
 * screen size to a clamped scale factor. Each composable keeps its own animation state, so callers
 * only chain the modifiers.
 */
package app.home.dynamic

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

@Composable
fun HomeEqualizerBars(color: Color, modifier: Modifier = Modifier, barCount: Int = 5){
    val transition = rememberInfiniteTransition(label = "homeEq")
    val time by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(animation = tween(950, easing = LinearEasing)),
        label = "homeEqTime",
    )

    Canvas(modifier = modifier){
        // Bars and the gaps between them share one width, so n bars take 2n−1 slots; for example,
        // 5 bars on 90 px give 10 px each, and bar i starts at 20·i px. A barCount of zero draws
        // nothing.
        val barWidth = size.width / (barCount * 2f - 1f)

        repeat(barCount){ index ->
            val phase = index * 1.7f
            // Each bar is offset by 1.7 radians so that bars peak at different moments, and one
            // full wave cycle lasts 950 ms; the sine is mapped from −1..1 into 0..1.
            val wave = (sin((time * 2f * PI.toFloat()) + phase) * 0.5f) + 0.5f
            // Height ranges from 30% to 100% of the canvas, and alpha ranges from 0.55 to 1. Both
            // follow the same wave, and bars are bottom-aligned.
            val height = size.height * (0.7f * wave + 0.3f)

            drawRoundRect(
                color = color.copy(alpha = wave * 0.45f + 0.55f),
                topLeft = Offset(index * barWidth * 2f, size.height - height),
                size = Size(barWidth, height),
                cornerRadius = CornerRadius(barWidth / 2f),
            )
        }
    }
}

/**
 * Анимация появления модуля на главной: вылет снизу + проявление. Ключом служит Unit,
 * поэтому анимация запускается один раз при входе в композицию.
 */
@Composable
fun Modifier.homeModuleReveal(): Modifier{
    var revealed by remember { mutableStateOf(false) }
    // The state starts false, so the first frame draws progress 0. The effect then flips it and
    // the 420 ms tween runs to 1.
    LaunchedEffect(Unit){ revealed = true }
    val progress by animateFloatAsState(
        targetValue = if (revealed) 1f else 0f,
        animationSpec = tween(durationMillis = 420, easing = FastOutSlowInEasing),
        label = "homeModuleReveal",
    )

    return graphicsLayer {
        alpha = progress
        // The offset is in pixels: the module starts 34 px lower and settles at 0 as it fades in.
        translationY = 34 * (1f - progress)
    }
}

/**
 * Блик (sheen), пробегающий по карточке поверх содержимого. Ширина полосы — 0.55 ширины
 * карточки, [highlightAlpha] задаёт яркость блика.
 */
@Composable
fun Modifier.homeShimmer(highlightAlpha: Float = 0.07f): Modifier{
    val transition = rememberInfiniteTransition(label = "homeShimmer")
    val sweep by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(animation = tween(1500, easing = LinearEasing)),
        label = "homeShimmerSweep",
    )

    return drawWithContent {
        drawContent()
        val bandWidth = size.width * 0.55f
        // The travel covers the band from fully left of the card to fully past its right edge. For
        // a 100 px width, the band is 55 px, the range is 210 px, and bandStart moves from −55 to
        // 155.
        val range = size.width + bandWidth * 2f
        val bandStart = -bandWidth + range * sweep
        // The gradient runs diagonally from the band's top-left to its bottom-right, and it is
        // drawn after the content so the sheen sits on top.
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(Color.Transparent, Color.White.copy(alpha = highlightAlpha), Color.Transparent),
                start = Offset(bandStart, 0f),
                end = Offset(bandStart + bandWidth, size.height),
            ),
        )
    }
}

/**
 * Пружинное нажатие: лёгкий scale-down + отскок. Клик через [clickable] с текущей индикацией.
 */
@Composable
fun Modifier.pressableGameCard(scale: Float = 0.96f, onClick: () -> Unit): Modifier{
    val interaction = remember { MutableInteractionSource() }
    // The pressed state comes from the same source handed to clickable, so only presses on this
    // element shrink it.
    val pressed by interaction.collectIsPressedAsState()
    // A damping ratio below 1 lets the scale overshoot and bounce back on release.
    val pressScale by animateFloatAsState(
        targetValue = if (pressed) scale else 1f,
        animationSpec = spring(dampingRatio = 0.55f, stiffness = 1500f),
        label = "homePressScale",
    )

    // The scale comes before clickable, so the click area and its indication shrink with the card.
    return this.scale(pressScale).clickable(
        interactionSource = interaction,
        indication = LocalIndication.current,
        onClick = onClick,
    )
}

/**
 * Цвет медали для места: 1 — золото, 2 — серебро, 3 — бронза. Другие значения — без цвета.
 */
internal fun Int.tierColor(): Color? = when (this) {
    1 -> Color(0xFFFFC93C) // золото
    2 -> Color(0xFFC8D2E4) // серебро
    3 -> Color(0xFFCE9167) // бронза
    else -> null
}

@Composable
internal fun rememberHomeBlockSizeScale(): Float {
    val configuration = LocalConfiguration.current
    // The factor is recomputed only when the configuration changes.
    return remember(configuration) {
        val widthDp = configuration.screenWidthDp.toFloat().coerceAtLeast(300f)
        val heightDp = configuration.screenHeightDp.toFloat().coerceAtLeast(500f)
        // Sizes are floored at 300×500 dp, compared with 412×820 dp, and the tighter ratio wins.
        // For example, 360×800 gives min(0.874, 0.976) = 0.874, while 800×1280 is clamped to 1.15.
        val factor = min(widthDp / 412f, heightDp / 820f)
        factor.coerceIn(0.80f, 1.15f)
    }
}
