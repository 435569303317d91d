/*
 * Draws the chrome around home screen modules: a small labelled pill, a loading card with pulsing
 * bars, a failure card with a pulsing retry button, and an image that fades in after it loads. The
 * placeholder and failure cards take their height from the caller's cardWidth and fill the
 * available width, so either can stand in the same slot as a loaded module. Each card runs its own
 * infinite transition, so its animation lives only while the card is in composition.
 * HomeFadeInImage builds its Coil request through rememberHomeImageRequest, which turns off Coil's
 * crossfade so the fade here is the only one.
 */
package app.home.dynamic

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import feature.lorvinor.component.ThemeColors
import app.palette.AppColors
import app.palette.AppTypography

@Composable
internal fun HomeMetaPill(
    text: String,
    accent: Color,
    modifier: Modifier = Modifier,
) {
    // The 50 percent corner shape makes the ends fully round; clip comes before background so the
    // tinted fill follows that shape, and padding comes last so the text sits inside the border.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(accent.copy(alpha = 0.18f))
            .border(
                1.dp,
                accent.copy(alpha = 0.32f),
                RoundedCornerShape(50),
            )
            .padding(
                horizontal = 9.dp,
                vertical = 5.dp,
            ),
        color = Color.White,
        style = AppTypography.labelSmall.copy(fontWeight = FontWeight.Bold),
    )
}

@Composable
internal fun HomeModulePlaceholder(
    cardWidth: Dp,
    accent: Color,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(24.dp)
    // Alpha runs from 0.35 to 1 over 900 ms and then back again, so one full pulse takes 1.8 s.
    val transition = rememberInfiniteTransition(label = "homePlaceholder")
    val shimmerAlpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "homePlaceholderBars",
    )

    // Height is set to cardWidth while width fills the parent, so the card takes the same size as
    // the module it stands in for.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(cardWidth)
            .clip(shape)
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        accent.copy(alpha = 0.15f),
                        AppColors.cardSurface,
                        Color(ThemeColors.colorTen.toULong()),
                    ),
                ),
            )
            .border(1.dp, accent.copy(alpha = 0.18f), shape)
            .homeShimmer(),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 28.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed heights give the bars an uneven, chart-like outline; the fourth entry, 68
            // dp, is the tallest and the one drawn in the accent colour.
            val barHeights = listOf(
                34.dp,
                52.dp,
                42.dp,
                68.dp,
                46.dp,
            )
            // The layer alpha is applied before the background, so it scales the fill: at the low
            // point the fourth bar shows 0.35 × 0.55 of the accent and the others 0.21 × 0.08
            // white, and at the peak 0.55 and 0.6 × 0.08.
            barHeights.forEachIndexed { index, barHeight ->
                Box(
                    modifier = Modifier
                        .width(7.dp)
                        .height(barHeight)
                        .clip(RoundedCornerShape(50))
                        .graphicsLayer {
                            // The fourth bar is highlighted, the others shimmer dimmer
                            alpha = (
                                if (index == 3) {
                                    shimmerAlpha
                                } else {
                                    shimmerAlpha * 0.6f
                                }
                            )
                        }
                        .background(
                            if (index == 3) {
                                accent.copy(alpha = 0.55f)
                            } else {
                                Color.White.copy(alpha = 0.08f)
                            },
                        ),
                )
            }
        }
    }
}

@Composable
internal fun HomeModuleFailure(
    cardWidth: Dp,
    accent: Color,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(24.dp)
    val transition = rememberInfiniteTransition(label = "homeFailure")
    // The border alpha swings between 0.16 and 0.4 over 1150 ms each way, a slower pulse than the
    // placeholder's 900 ms bars.
    val accentAlpha by transition.animateFloat(
        initialValue = 0.16f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1150, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "homeFailurePulse",
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(cardWidth)
            .clip(shape)
            .background(AppColors.cardSurface)
            .border(1.dp, accent.copy(alpha = accentAlpha), shape),
        contentAlignment = Alignment.Center,
    ) {
        // The retry pill's border follows the same pulse over a smaller range: 0.38 + 0.2 × alpha
        // gives about 0.41 at the low point and 0.46 at the high point.
        Text(
            text = stringResource(R.string.home_module_retry),
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(accent.copy(alpha = 0.18f))
                .border(
                    1.dp,
                    accent.copy(alpha = 0.38f + (accentAlpha * 0.2f)),
                    RoundedCornerShape(50),
                )
                .pressableGameCard(onClick = onRetry)
                .padding(
                    horizontal = 20.dp,
                    vertical = 10.dp,
                ),
            color = Color.White,
            style = AppTypography.labelLarge.copy(fontWeight = FontWeight.Bold),
        )
    }
}

@Composable
fun HomeFadeInImage(
    model: Any?,
    imageLoader: ImageLoader,
    contentDescription: String?,
    contentScale: ContentScale,
    modifier: Modifier = Modifier,
) {
    // Keyed on model, so switching to a different image resets the flag and the new image starts
    // invisible and fades in again instead of appearing at full alpha.
    var imageLoaded by remember(model) { mutableStateOf(false) }
    // The fade lasts 150 ms; while the image is loading, or after a failed load, the flag stays
    // false, so the image is drawn at alpha 0.
    val fadeInAlpha by animateFloatAsState(
        targetValue = if (imageLoaded) 1f else 0f,
        animationSpec = tween(durationMillis = 150),
        label = "homeCoverFade",
    )

    AsyncImage(
        model = rememberHomeImageRequest(model),
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier.graphicsLayer {
            alpha = fadeInAlpha
        },
        onSuccess = {
            imageLoaded = true
        },
        contentScale = contentScale,
    )
}

@Composable
fun rememberHomeImageRequest(model: Any?): ImageRequest {
    val context = LocalContext.current
    // Keyed on context and model, so recomposition reuses the same request object until either of
    // them changes.
    return remember(
        context,
        model,
    ) {
        // Crossfade is off because HomeFadeInImage supplies its own alpha fade, and running both
        // would stack two fades.
        ImageRequest.Builder(context)
            .data(model)
            .crossfade(false)
            .build()
    }
}
