/*
 * Draws one home-screen block that shows a horizontal rail of game cards for a genre, driven by a
 * LoadState. homeGenreRailBlock draws nothing for Idle and Empty. For every other state it draws a
 * title bar, then a placeholder, a retry view, or genreRail. genreRail lays out genreGameCard
 * items in a snapping LazyRow. Each of the three multiplies its fixed sizes by
 * rememberHomeBlockSizeScale, so the row height and the card height stay in step.
 */
package app.home.dynamic

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.home2.HomeGenreGame
import app.home2.HomeGenreRail
import app.home2.LoadState
import coil.ImageLoader
import app.palette.AppColors
import app.palette.appTypography
import feature.lorvinor.component.ThemeColors
import feature.lorvinor.component.TitleBar
import java.util.Locale

/**
 * Base card size before scaling. cardHeight also sets the rail's row height and the size passed to
 * the loading and failure views.
 */
private val cardWidth: Dp = 150.dp
private val cardHeight: Dp = 238.dp

@Composable
fun genreGameCard(
    game: HomeGenreGame,
    imageLoader: ImageLoader,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every fixed dimension below is multiplied by this factor. For example, a factor of 1.2 gives
    // a 180dp by 285.6dp card.
    val sizeScale = rememberHomeBlockSizeScale()
    val shape = RoundedCornerShape(21.dp)
    // Falls back from titleFa to titleEn to id, skipping blank values. With titleFa "" and titleEn
    // "  ", the card shows the game id.
    val title = game.titleFa.ifBlank { game.titleEn }.ifBlank { game.id }
    // clip comes before background so the gradient is cut to the rounded shape. The border is
    // drawn with the same shape so its corners line up.
    Column(
        modifier = modifier
            .width(cardWidth * sizeScale)
            .height(cardHeight * sizeScale)
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF202218), Color(0xFF0C0E12)),
                ),
            )
            .border(
                1.dp,
                Brush.linearGradient(listOf(Color(ThemeColors.colorSeven.toULong()).copy(alpha = 0.5f), Color.Transparent)),
                shape,
            )
            .pressableGameCard(onClick = onClick),
    ) {
        // The cover area takes 172dp of the 238dp card at scale 1, which leaves 66dp for the text
        // column. The shimmer and the solid fill show while no image has been drawn, or when there
        // is no cover.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(172.dp * sizeScale)
                .homeShimmer(0.05f)
                .background(Color(0xFF26291D)),
        ) {
            // The image is added only when coverUrl is non-null. Otherwise only the shimmer
            // background remains.
            game.coverUrl?.let { cover ->
                HomeFadeInImage(
                    model = cover,
                    imageLoader = imageLoader,
                    contentDescription = title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Drawn after the image so it sits on top. With three evenly spaced stops, the top
            // half stays clear and the dark tint ramps up toward the bottom, behind the platform
            // label.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color.Transparent, Color(0xD90B0D0B)),
                        ),
                    ),
            )
            // The rating badge appears only for a positive rating. Zero or negative ratings hide
            // it.
            if (game.communityRating > 0f) {
                Row(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(9.dp)
                        .clip(RoundedCornerShape(50))
                        .background(Color.Black.copy(alpha = 0.62f))
                        .border(1.dp, Color(ThemeColors.colorSeven.toULong()).copy(alpha = 0.42f), RoundedCornerShape(50))
                        .padding(horizontal = 7.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Default.Star,
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color(ThemeColors.colorSeven.toULong()),
                    )
                    // Locale.US keeps a dot as the decimal separator and Western digits on any
                    // device locale. For example, 7.84 shows as "7.8".
                    Text(
                        text = String.format(Locale.US, "%.1f", game.communityRating),
                        color = Color.White,
                        style = appTypography.title.copy(fontWeight = FontWeight.Bold),
                    )
                }
            }
            // Pinned bottom-left over the darkened part of the gradient and cut to one line.
            Text(
                text = game.platformTitleFa,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(11.dp),
                color = Color(ThemeColors.colorSeven.toULong()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTypography.title.copy(fontWeight = FontWeight.Bold),
            )
        }
        Column(
            modifier = Modifier
                .padding(horizontal = 11.dp, vertical = 10.dp),
        ) {
            Text(
                text = title,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTypography.body.copy(fontWeight = FontWeight.Bold),
            )
            Spacer(Modifier.height(3.dp))
            // Uses userGroup when titleEn is blank. When titleFa is blank but titleEn is not, both
            // text lines show titleEn.
            Text(
                text = game.titleEn.ifBlank { game.userGroup },
                color = AppColors.lightBlue,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTypography.title,
            )
        }
    }
}

@Composable
fun genreRail(
    games: List<HomeGenreGame>,
    imageLoader: ImageLoader,
    onOpenGame: (HomeGenreGame) -> Unit,
) {
    // The same list state feeds the snap fling behavior, so flings settle on item boundaries.
    val state = androidx.compose.foundation.lazy.rememberLazyListState()
    val sizeScale = rememberHomeBlockSizeScale()
    // The row height is fixed to the scaled card height, so the row does not change size with its
    // children.
    LazyRow(
        state = state,
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight * sizeScale),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        flingBehavior = rememberSnapFlingBehavior(state),
    ) {
        // Keys by game id so items keep their identity when the list changes. LazyRow does not
        // accept two games with the same id. A single content type lets any card's layout be
        // reused for any other.
        items(
            items = games,
            key = { it.id },
            contentType = { "genreGame" },
        ) { game ->
            genreGameCard(
                game = game,
                imageLoader = imageLoader,
                onClick = { onOpenGame(game) },
            )
        }
    }
}

/**
 * بلوک خانه: ردیف افقی بازی‌های یک ژانر.
 */
@Composable
fun homeGenreRailBlock(
    state: LoadState<HomeGenreRail>,
    fallbackTitle: String,
    fallbackSubtitle: String,
    imageLoader: ImageLoader,
    onOpenGame: (HomeGenreGame) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returns before emitting anything, so these states leave no padding or title in the layout.
    if (state is LoadState.Idle || state is LoadState.Empty) return

    // A rail exists only in the Content state. While loading or after a failure, the title and
    // subtitle come from the fallback arguments.
    val rail = (state as? LoadState.Content<HomeGenreRail>)?.value
    val title = rail?.title ?: fallbackTitle
    val subtitle = rail?.subtitle ?: fallbackSubtitle
    val sizeScale = rememberHomeBlockSizeScale()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp)
            .homeModuleReveal(),
    ) {
        Box(modifier = Modifier.padding(horizontal = 16.dp)) {
            // The empty onClick means tapping the title bar does nothing in this block.
            TitleBar(
                title = title,
                subtitle = subtitle,
                onClick = {},
                color = Color(ThemeColors.colorSeven.toULong()),
            )
        }
        Spacer(Modifier.height(10.dp))
        // Idle and Empty have already returned above, so the else branch only keeps the when
        // exhaustive.
        when (state) {
            LoadState.Loading -> {
                // Sized from the scaled card height so the placeholder takes up space close to
                // that of the loaded rail.
                app.home.dynamic.HomeModulePlaceholder(
                    cardWidth = cardHeight * sizeScale,
                    accent = Color(ThemeColors.colorSeven.toULong()),
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }

            // Retry is handed to the failure view. This block does not reload anything itself.
            LoadState.Failed -> {
                app.home.dynamic.HomeModuleFailure(
                    cardWidth = cardHeight * sizeScale,
                    accent = Color(ThemeColors.colorSeven.toULong()),
                    onRetry = onRetry,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }

            is LoadState.Content -> {
                // state is smart-cast here, so this is the same rail that supplied the title
                // above.
                val genreRail = state.value
                genreRail(
                    games = genreRail.games,
                    imageLoader = imageLoader,
                    onOpenGame = onOpenGame,
                )
            }

            else -> {}
        }
    }
}
