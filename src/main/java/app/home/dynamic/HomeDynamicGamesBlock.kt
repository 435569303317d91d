/*
 * Renders a home-screen row of games in one of six layouts picked by a presentation string: poster
 * rail, ranked rail, ticket rail, cover mosaic, editorial spotlight or parallax slider.
 * HomeDynamicGamesBlock reads the LoadState and draws the title bar. It then shows a placeholder
 * or failure box sized by dynamicBlockHeight, or hands the loaded games to DynamicPresentation,
 * which calls the matching layout composable. Every layout draws covers through DynamicCover and
 * multiplies its sizes by rememberHomeBlockSizeScale. The mosaic, spotlight, ranked and slider
 * layouts take their colours from rememberDynamicGamePalette, which falls back to the section
 * accent colour. The presentation strings appear in both DynamicPresentation and
 * dynamicBlockHeight, and both send unknown strings to the poster rail.
 */
package app.home.dynamic

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home2.HomeDynamicGame
import app.home2.HomeDynamicGames
import app.home2.LoadState
import app.music.lerpColor
import app.music.rememberMusicArtworkPalette
import app.palette.AppColors
import app.palette.appTypography
import coil.ImageLoader
import app.homestyle.LocalSectionColor
import feature.lorvinor.component.TitleBar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

// Dark tone that gradients and palette blends fade into
private val DynamicBaseColor = Color(0xFF080A0F)

/**
 * Entry point of the block. It shows nothing for Idle or Empty, a sized placeholder while loading,
 * a retry box on failure and the chosen layout once content arrives.
 */
@Composable
fun HomeDynamicGamesBlock(
    state: LoadState<HomeDynamicGames>,
    fallbackTitle: String,
    subtitle: String?,
    fallbackPresentation: String,
    imageLoader: ImageLoader,
    onOpenGame: (HomeDynamicGame) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning before the Column means Idle and Empty states take no space at all, not even for
    // the title bar or the vertical padding.
    if (state is LoadState.Idle || state is LoadState.Empty) return
    // This is null for Loading and Failed, so the title, subtitle and presentation below fall back
    // to the caller's values in those states.
    val content = (state as? LoadState.Content)?.value
    // The presentation is resolved before content exists so the placeholder and failure boxes can
    // reserve the height of the layout the caller expects. When content arrives, the block then
    // changes height as little as possible.
    val presentation = content?.presentation ?: fallbackPresentation
    val accent = LocalSectionColor.current
    // The same scale multiplies the layout heights inside each presentation, so placeholder and
    // real content end up the same size. For example, ranked_rail reserves 184dp times scale in
    // both cases.
    val scale = rememberHomeBlockSizeScale()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .homeModuleReveal(),
    ) {
        Box(modifier = Modifier.padding(horizontal = 16.dp)) {
            // The title bar gets a no-op click handler. Content values win over the caller's
            // fallbacks, each checked separately, so content with a null subtitle still shows the
            // caller's subtitle.
            TitleBar(
                title = content?.title ?: fallbackTitle,
                subtitle = content?.subtitle ?: subtitle,
                onClick = {},
                color = accent,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Only Loading, Failed and Content can reach this point, because Idle and Empty returned
        // above.
        when (state) {
            // The loading placeholder uses the unscaled height from dynamicBlockHeight times the
            // size scale, keeping the same horizontal inset as the title.
            LoadState.Loading -> HomeModulePlaceholder(
                dynamicBlockHeight(presentation) * scale,
                accent,
                Modifier.padding(horizontal = 16.dp),
            )
            // On failure the box keeps the layout height and takes onRetry, so the caller decides
            // how to reload.
            LoadState.Failed -> HomeModuleFailure(
                dynamicBlockHeight(presentation) * scale,
                accent,
                onRetry,
                Modifier.padding(horizontal = 16.dp),
            )
            is LoadState.Content -> DynamicPresentation(state.value, imageLoader, accent, onOpenGame)
            else -> Unit
        }
    }
}

/**
 * Dispatches on the presentation string carried by the loaded data, not on the caller's fallback.
 * This means a server-chosen layout can differ from the one used for the placeholder.
 */
@Composable
private fun DynamicPresentation(
    data: HomeDynamicGames,
    imageLoader: ImageLoader,
    accent: Color,
    onOpenGame: (HomeDynamicGame) -> Unit,
) {
    // Unknown or missing presentation strings fall through to PosterRail. This matches the default
    // in dynamicBlockHeight, so a new string must be added to both when statements.
    when (data.presentation) {
        "ranked_rail" -> RankedRail(data.games, imageLoader, accent, onOpenGame)
        "editorial_spotlight" -> EditorialSpotlight(data.games, imageLoader, accent, onOpenGame)
        "ticket_rail" -> TicketRail(data.games, imageLoader, accent, onOpenGame)
        "parallax_slider" -> ParallaxSlider(data.games, imageLoader, accent, onOpenGame)
        "cover_mosaic" -> CoverMosaic(data.games, imageLoader, accent, onOpenGame)
        else -> PosterRail(data.games, imageLoader, accent, onOpenGame)
    }
}

/**
 * Unscaled heights for each layout. Each is read both by its layout composable and by
 * dynamicBlockHeight, so changing one also changes the loading and failure box for that
 * presentation.
 */
private val posterRailHeight = 234.dp
private val rankedRailHeight = 184.dp
private val coverMosaicHeight = 336.dp
private val ticketRailHeight = 158.dp
private val editorialSpotlightHeight = 338.dp
private val parallaxSliderHeight = 284.dp

// Unscaled height reserved for a presentation while it loads or fails
private fun dynamicBlockHeight(presentation: String): Dp = when (presentation) {
    "ranked_rail" -> rankedRailHeight
    "editorial_spotlight" -> editorialSpotlightHeight
    "ticket_rail" -> ticketRailHeight
    "parallax_slider" -> parallaxSliderHeight
    "cover_mosaic" -> coverMosaicHeight
    "poster_rail" -> posterRailHeight
    else -> posterRailHeight
}

/**
 * A horizontally scrolling list with one PosterCard per game, inset 16dp at both ends and spaced
 * 11dp apart.
 */
@Composable
private fun PosterRail(games: List<HomeDynamicGame>, imageLoader: ImageLoader, accent: Color, onOpenGame: (HomeDynamicGame) -> Unit) {
    // The list state is remembered so the scroll position survives recomposition of this rail.
    val listState = rememberLazyListState()
    val scale = rememberHomeBlockSizeScale()
    LazyRow(
        modifier = Modifier.fillMaxWidth().height(posterRailHeight * scale),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
    ) {
        // Items are keyed by game id, so ids must be unique within the list because Compose lazy
        // lists reject duplicate keys. The single content type lets every poster slot be reused
        // for any other poster.
        items(games, key = { it.id }, contentType = { "dynamicPoster" }) { game ->
            PosterCard(game, imageLoader, accent, onOpenGame)
        }
    }
}

/**
 * A fixed-width poster: a 190dp cover box with a rating badge and platform label layered on it,
 * then the title below. The whole column is one press target.
 */
@Composable
private fun PosterCard(game: HomeDynamicGame, imageLoader: ImageLoader, accent: Color, onOpenGame: (HomeDynamicGame) -> Unit) {
    // Card width and cover height scale together; the column fills the rail height, which is also
    // scaled.
    val scale = rememberHomeBlockSizeScale()
    val shape = RoundedCornerShape(21.dp)
    Column(
        modifier = Modifier
            .width(152.dp * scale)
            .fillMaxHeight()
            .pressableGameCard { onOpenGame(game) },
    ) {
        // Clip comes before background and border so both follow the 21dp rounded shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(190.dp * scale)
                .clip(shape)
                .background(Color(0xFF171B23))
                .border(
                    1.dp,
                    Brush.linearGradient(listOf(accent.copy(alpha = 0.55f), Color.White.copy(alpha = 0.1f))),
                    shape,
                ),
        ) {
            // Children of this Box are drawn in order, so the badge and the platform label appear
            // on top of the cover image.
            DynamicCover(game, imageLoader, Modifier.fillMaxSize())
            // RatingBadge draws nothing for ratings of zero or below, leaving the corner empty.
            RatingBadge(game.communityRating, accent, Modifier.align(Alignment.TopEnd).padding(8.dp))
            // The label sits on a gradient from transparent to almost opaque black, keeping it
            // readable over bright artwork; it is cut to one line with an ellipsis.
            Text(
                text = game.platformTitleFa,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xE6000000))))
                    .padding(horizontal = 10.dp, vertical = 9.dp),
                color = accent,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTypography.labelSmall.copy(fontWeight = FontWeight.Bold),
            )
        }
        // The title under the cover scrolls as a marquee instead of being cut off when it is too
        // long.
        MarqueeTitle(gameTitle(game), appTypography.cardTitle, Color.White, Modifier.padding(horizontal = 3.dp, vertical = 9.dp))
    }
}

/**
 * A pill with a star and a one-decimal rating, drawn on a dark translucent background with an
 * accent outline.
 */
@Composable
private fun RatingBadge(rating: Float, accent: Color, modifier: Modifier = Modifier) {
    // A rating of zero or less is treated as no rating. For example, 0f draws nothing and 7.46f
    // shows as 7.5.
    if (rating <= 0f) return
    Row(
        modifier = modifier
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.7f))
            .border(1.dp, accent.copy(alpha = 0.45f), CircleShape)
            .padding(horizontal = 7.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Default.Star, null, Modifier.size(12.dp), accent)
        Text(formatRating(rating), color = Color.White, style = appTypography.labelSmall)
    }
}

/**
 * Lays out the first game as a large hero tile and the next four as small tiles below it, all
 * inside one palette-tinted panel.
 */
@Composable
private fun CoverMosaic(games: List<HomeDynamicGame>, imageLoader: ImageLoader, accent: Color, onOpenGame: (HomeDynamicGame) -> Unit) {
    // An empty list draws nothing. The hero is always the first game, which is why the counter
    // below always starts at 01.
    val hero = games.firstOrNull() ?: return
    // The panel colours come from the hero's artwork palette, or from the accent colour while no
    // palette is available.
    val palette = rememberDynamicGamePalette(hero, accent)
    val scale = rememberHomeBlockSizeScale()
    val shape = RoundedCornerShape(30.dp)
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(coverMosaicHeight * scale)
            .clip(shape)
            .background(
                Brush.linearGradient(
                    listOf(palette.spot, lerpColor(palette.ambient, DynamicBaseColor, 0.52f), DynamicBaseColor),
                ),
            )
            .border(1.dp, palette.edge.copy(alpha = 0.42f), shape)
            .padding(10.dp),
    ) {
        // With a weight of 1f, the hero takes whatever height remains after the 9dp spacer and the
        // 92dp-times-scale tile row are subtracted from the panel height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(RoundedCornerShape(22.dp))
                .pressableGameCard { onOpenGame(hero) },
        ) {
            DynamicCover(hero, imageLoader, Modifier.fillMaxSize())
            // A horizontal scrim over the cover ends in the base tone at slightly reduced alpha,
            // keeping the title text readable.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.horizontalGradient(
                            listOf(Color.Black.copy(alpha = 0.18f), palette.ambient.copy(alpha = 0.58f), Color(0xF2080A0F)),
                        ),
                    ),
            )
            // The counter shows the hero position over the list size, padded to two digits. Seven
            // games give "01 / 07", twelve give "01 / 12" and 120 give "01 / 120".
            Text(
                text = "01 / " + games.size.toString().padStart(2, '0'),
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(15.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.38f))
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                color = Color.White.copy(alpha = 0.74f),
                style = appTypography.labelSmall.copy(fontWeight = FontWeight.Black, letterSpacing = 1.4.sp),
            )
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(16.dp),
            ) {
                // The platform label uses the palette edge colour and the title below uses the
                // larger title style, so the hero reads differently from the small tiles.
                Text(
                    text = hero.platformTitleFa,
                    color = palette.edge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTypography.label.copy(fontWeight = FontWeight.Bold),
                )
                Spacer(modifier = Modifier.height(5.dp))
                MarqueeTitle(gameTitle(hero), appTypography.title, Color.White, Modifier.padding(horizontal = 3.dp))
            }
        }
        Spacer(modifier = Modifier.height(9.dp))
        Row(
            modifier = Modifier.fillMaxWidth().height(92.dp * scale),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Four tiles after the hero; missing games leave empty tiles
            for (index in 1..4) {
                // Each tile gets an equal weight, so four tiles always split the row width evenly.
                // getOrNull passes null for positions past the end of the list.
                MosaicContactTile(games.getOrNull(index), imageLoader, onOpenGame, Modifier.weight(1f).fillMaxHeight())
            }
        }
    }
}

/**
 * A small mosaic tile. When the game is null it still draws the rounded frame, but it has no cover
 * and no press handling.
 */
@Composable
private fun MosaicContactTile(game: HomeDynamicGame?, imageLoader: ImageLoader, onOpen: (HomeDynamicGame) -> Unit, modifier: Modifier) {
    val shape = RoundedCornerShape(15.dp)
    Box(
        modifier = modifier
            .clip(shape)
            .background(Color.White.copy(alpha = 0.055f))
            .border(1.dp, Color.White.copy(alpha = 0.12f), shape)
            .then(if (game != null) Modifier.pressableGameCard { onOpen(game) } else Modifier),
    ) {
        // The cover and its bottom scrim are drawn only for a real game. The vertical gradient
        // stays clear for two thirds of its stops and darkens only at the bottom.
        if (game != null) {
            DynamicCover(game, imageLoader, Modifier.fillMaxSize())
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Transparent, Color(0xC9080A0F)))),
            )
        }
    }
}

/**
 * Shows the first game as a spotlight, with its cover beside its titles and rating, and up to five
 * more games as small thumbnails underneath.
 */
@Composable
private fun EditorialSpotlight(games: List<HomeDynamicGame>, imageLoader: ImageLoader, accent: Color, onOpenGame: (HomeDynamicGame) -> Unit) {
    // An empty list draws nothing; the spotlight always features the first game.
    val hero = games.firstOrNull() ?: return
    // The thumbnails are games at indices 1 to 5. With ten games five thumbnails appear; with one
    // game the list is empty and the thumbnail row is skipped.
    val rest = games.drop(1).take(5)
    val palette = rememberDynamicGamePalette(hero, accent)
    val scale = rememberHomeBlockSizeScale()
    val shape = RoundedCornerShape(29.dp)
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(editorialSpotlightHeight * scale)
            .clip(shape)
            .background(Brush.linearGradient(listOf(palette.ambient, palette.spot, DynamicBaseColor)))
            .border(1.dp, palette.edge.copy(alpha = 0.48f), shape)
            .padding(15.dp),
    ) {
        // The hero row has a weight of 1f, so when there are no thumbnails it fills the whole
        // panel height.
        Row(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The hero cover is the press target for the hero; the title column beside it is not
            // clickable.
            DynamicCover(
                hero,
                imageLoader,
                Modifier
                    .width(142.dp * scale)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(22.dp))
                    .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(22.dp))
                    .pressableGameCard { onOpenGame(hero) },
            )
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = hero.platformTitleFa,
                    color = palette.edge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTypography.label.copy(fontWeight = FontWeight.Bold),
                )
                Spacer(modifier = Modifier.height(7.dp))
                MarqueeTitle(gameTitle(hero), appTypography.title, Color.White, Modifier.padding(horizontal = 3.dp))
                // The English title is shown as a second line only when it is non-blank and
                // differs from the displayed title. If the Persian title is blank, gameTitle
                // already returns the English one, so it is not repeated.
                val secondaryTitle = hero.titleEn.takeUnless { it.isBlank() || it == gameTitle(hero) }
                if (secondaryTitle != null) {
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = secondaryTitle,
                        color = AppColors.textMuted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appTypography.caption,
                    )
                }
                Spacer(modifier = Modifier.height(14.dp))
                // The Row only ever holds the rating pill, so it is empty when the rating is zero
                // or below.
                Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                    if (hero.communityRating > 0f) {
                        HomeMetaPill(formatRating(hero.communityRating), palette.edge)
                    }
                }
            }
        }
        // The spacer and thumbnail row are only added when there are games after the hero.
        if (rest.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth().height(76.dp * scale),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Thumbnails share the row by equal weight, with a widthIn cap also applied, and
                // each one opens its own game.
                for (game in rest) {
                    DynamicCover(
                        game,
                        imageLoader,
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .widthIn(max = 58.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .pressableGameCard { onOpenGame(game) },
                    )
                }
            }
        }
    }
}

/**
 * A horizontal list of ticket-shaped cards: cover on one side, a dashed perforation, then the
 * title and an optional rating.
 */
@Composable
private fun TicketRail(games: List<HomeDynamicGame>, imageLoader: ImageLoader, accent: Color, onOpenGame: (HomeDynamicGame) -> Unit) {
    val scale = rememberHomeBlockSizeScale()
    LazyRow(
        modifier = Modifier.fillMaxWidth().height(ticketRailHeight * scale),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Keyed by game id, like the other rails, so ids must be unique in the list. The shape is
        // created inside the item because each card clips and outlines with it.
        items(games, key = { it.id }, contentType = { "dynamicTicket" }) { game ->
            val shape = RoundedCornerShape(18.dp)
            Row(
                modifier = Modifier
                    .width(300.dp * scale)
                    .fillMaxHeight()
                    .clip(shape)
                    .background(Color(0xFF171B23))
                    .border(1.dp, accent.copy(alpha = 0.4f), shape)
                    .pressableGameCard { onOpenGame(game) },
            ) {
                // The cover takes a scaled 112dp of the scaled 300dp card; the text column's
                // weight gives it the rest after the perforation.
                DynamicCover(game, imageLoader, Modifier.width(112.dp * scale).fillMaxHeight())
                TicketPerforation(accent.copy(alpha = 0.5f), Modifier.fillMaxHeight())
                Column(
                    modifier = Modifier.weight(1f).fillMaxHeight().padding(12.dp),
                    verticalArrangement = Arrangement.Center,
                ) {
                    MarqueeTitle(gameTitle(game), appTypography.titleSmall, Color.White)
                    // The rating appears as plain accent text here, not as a pill, and is omitted
                    // with its spacer when it is zero or below.
                    if (game.communityRating > 0f) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(formatRating(game.communityRating), color = accent, style = appTypography.labelSmall)
                    }
                }
            }
        }
    }
}

// Vertical dashed line separating the stub of a ticket
@Composable
private fun TicketPerforation(color: Color, modifier: Modifier = Modifier) {
    // The canvas is 2dp wide and the dashes run down its centre line from the top.
    Canvas(modifier = modifier.width(2.dp)) {
        // Dashes and gaps are 5dp each, converted to pixels for the current density, so the
        // pattern repeats every 10dp.
        val dash = 5.dp.toPx()
        val gap = 5.dp.toPx()
        val x = size.width / 2f
        var y = 0f
        while (y < size.height) {
            // The last dash is clamped to the canvas height. With 10px dashes and gaps and a 25px
            // height, the dashes span 0 to 10 and 20 to 25, and the loop stops at y = 40.
            val end = min(y + dash, size.height)
            // Round caps extend each dash by half the stroke width at both ends, so the visible
            // gaps are a little shorter than 5dp.
            drawLine(
                color = color,
                start = Offset(x, y),
                end = Offset(x, end),
                strokeWidth = 1.5.dp.toPx(),
                cap = StrokeCap.Round,
            )
            // The loop advances by dash plus gap, so it always ends, because both values are
            // positive.
            y += dash + gap
        }
    }
}

/**
 * Draws a game's cover cropped to fill the given bounds on a grey background. If there is no cover
 * URL, it shows the first character of the game's display title instead.
 */
@Composable
private fun DynamicCover(game: HomeDynamicGame, imageLoader: ImageLoader, modifier: Modifier) {
    Box(modifier = modifier.background(Color(0xFF252B36)), contentAlignment = Alignment.Center) {
        val coverUrl = game.coverUrl
        if (coverUrl != null) {
            // The display title from gameTitle is passed to HomeFadeInImage alongside the URL and
            // crop scale.
            HomeFadeInImage(coverUrl, imageLoader, gameTitle(game), ContentScale.Crop, Modifier.fillMaxSize())
        } else {
            Text(
                text = gameTitle(game).take(1),
                color = Color.White.copy(alpha = 0.42f),
                style = appTypography.headline.copy(fontWeight = FontWeight.Black),
            )
        }
    }
}

/**
 * A single-line bold title that scrolls sideways when it does not fit.
 */
@Composable
private fun MarqueeTitle(text: String, style: TextStyle, color: Color, modifier: Modifier = Modifier) {
    // Wrapping is off and the width is filled so the marquee has a bounded width to scroll within.
    // basicMarquee only animates text that is wider than that width, here twice with an 1800ms
    // pause between runs.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .basicMarquee(iterations = 2, repeatDelayMillis = 1800),
        color = color,
        softWrap = false,
        maxLines = 1,
        style = style.copy(fontWeight = FontWeight.Bold),
    )
}

/**
 * Picks the first non-blank name in this order: Persian title, English title, then the game id.
 * For example, a blank Persian title and an English title of "Doom" give "Doom", and two blank
 * titles give the id.
 */
private fun gameTitle(game: HomeDynamicGame): String =
    game.titleFa.takeUnless { it.isBlank() } ?: game.titleEn.takeUnless { it.isBlank() } ?: game.id

/**
 * A horizontal list of ranked cards where the rank comes from list position, so the server's order
 * defines the ranking.
 */
@Composable
private fun RankedRail(games: List<HomeDynamicGame>, imageLoader: ImageLoader, accent: Color, onOpenGame: (HomeDynamicGame) -> Unit) {
    val scale = rememberHomeBlockSizeScale()
    LazyRow(
        modifier = Modifier.fillMaxWidth().height(rankedRailHeight * scale),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Ranks are one-based: index 0 becomes rank 1. Items are keyed by game id, so ids must be
        // unique.
        itemsIndexed(games, key = { _, game -> game.id }) { index, game ->
            RankedCard(index + 1, game, imageLoader, accent, onOpenGame)
        }
    }
}

/**
 * A wide card with the cover and a circled rank on one side and the platform, titles and rating on
 * the other. It is tinted by the game's palette and styled by rank tier when tierColor returns a
 * colour.
 */
@Composable
private fun RankedCard(rank: Int, game: HomeDynamicGame, imageLoader: ImageLoader, accent: Color, onOpenGame: (HomeDynamicGame) -> Unit) {
    val scale = rememberHomeBlockSizeScale()
    val palette = rememberDynamicGamePalette(game, accent)
    val shape = RoundedCornerShape(24.dp)
    // tierColor may return null. Each later style choice branches on it: a tier colour gives a
    // coloured border, a coloured badge and dark digits, while null gives a palette-edge border, a
    // black badge and white digits.
    val rankColor = rank.tierColor()
    Row(
        modifier = Modifier
            .width(294.dp * scale)
            .fillMaxHeight()
            .clip(shape)
            .background(Brush.horizontalGradient(listOf(palette.ambient, palette.spot, DynamicBaseColor)))
            .border(
                1.dp,
                if (rankColor != null) {
                    Brush.horizontalGradient(listOf(rankColor.copy(alpha = 0.85f), rankColor.copy(alpha = 0.25f)))
                } else {
                    Brush.horizontalGradient(listOf(palette.edge.copy(alpha = 0.38f), palette.edge.copy(alpha = 0.12f)))
                },
                shape,
            )
            .pressableGameCard { onOpenGame(game) }
            .padding(9.dp),
        horizontalArrangement = Arrangement.spacedBy(13.dp),
    ) {
        Box(
            modifier = Modifier
                .width(104.dp * scale)
                .fillMaxHeight()
                .clip(RoundedCornerShape(17.dp)),
        ) {
            DynamicCover(game, imageLoader, Modifier.fillMaxSize())
            // The rank is written in extended Arabic-Indic digits. Rank 12 becomes U+06F1 followed
            // by U+06F2.
            Text(
                text = toArabicIndicDigits(rank),
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(7.dp)
                    .clip(CircleShape)
                    .background(
                        if (rankColor != null) {
                            Brush.verticalGradient(listOf(rankColor.copy(alpha = 0.95f), rankColor.copy(alpha = 0.65f)))
                        } else {
                            Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.72f), Color.Black.copy(alpha = 0.55f)))
                        },
                    )
                    .border(2.dp, rankColor ?: palette.edge.copy(alpha = 0.66f), CircleShape)
                    .padding(horizontal = 9.dp, vertical = 5.dp),
                color = if (rankColor != null) Color(0xFF0B0D12) else Color.White,
                style = appTypography.title.copy(fontWeight = FontWeight.Black),
            )
        }
        Column(
            modifier = Modifier.weight(1f).fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = game.platformTitleFa,
                color = palette.edge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTypography.labelSmall.copy(fontWeight = FontWeight.Bold),
            )
            Spacer(modifier = Modifier.height(6.dp))
            MarqueeTitle(gameTitle(game), appTypography.titleSmall, Color.White)
            // As in the spotlight, the English title is shown as a second line only when it adds
            // something beyond the displayed title.
            val secondaryTitle = game.titleEn.takeUnless { it.isBlank() || it == gameTitle(game) }
            if (secondaryTitle != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = secondaryTitle,
                    color = Color.White.copy(alpha = 0.56f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTypography.caption,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The Row holds only the rating pill, so it is empty for ratings of zero or below.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                if (game.communityRating > 0f) {
                    HomeMetaPill(formatRating(game.communityRating), palette.edge)
                }
            }
        }
    }
}

/**
 * A horizontal pager of fixed-width slides. Each slide is built from layered cover art, a glow and
 * text that shift, scale, fade and rotate based on how far the slide is from the settled page.
 */
@Composable
private fun ParallaxSlider(games: List<HomeDynamicGame>, imageLoader: ImageLoader, accent: Color, onOpenGame: (HomeDynamicGame) -> Unit) {
    // An empty list returns before any pager state is created, so the games[page] lookup below
    // always has a valid index.
    if (games.isEmpty()) return
    val scale = rememberHomeBlockSizeScale()
    // The page count is given as a reference to the list's size, so the pager reads the count from
    // the list it was given.
    val pagerState = rememberPagerState(pageCount = games::size)
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth().height(parallaxSliderHeight * scale),
        contentPadding = PaddingValues(horizontal = 16.dp),
        pageSize = PageSize.Fixed(314.dp * scale),
        pageSpacing = 12.dp,
    ) { page ->
        val game = games[page]
        // -1..1 distance of this page from the settled page; drives the parallax layers
        val pageOffset = (pagerState.currentPage - page + pagerState.currentPageOffsetFraction).coerceIn(-1f, 1f)
        val palette = rememberDynamicGamePalette(game, accent)
        val shape = RoundedCornerShape(30.dp)
        // The whole slide is the press target, using a plain clickable here rather than the press
        // modifier the other layouts use.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Scale and alpha fall off linearly with distance. At the settled page the
                    // slide is at full size and opacity; a slide one page away is drawn at 96.5%
                    // size and 86% alpha.
                    val distance = abs(pageOffset)
                    val pageScale = 1f - 0.035f * distance
                    scaleX = pageScale
                    scaleY = pageScale
                    // Example: currentPage 2 with fraction 0.3 gives page 3 an offset of 2 minus 3
                    // plus 0.3, which is -0.7. That yields a scale of 0.9755 and an alpha of
                    // 0.902.
                    alpha = 1f - distance * 0.14f
                }
                .clip(shape)
                .background(palette.spot)
                .border(1.dp, palette.edge.copy(alpha = 0.46f), shape)
                .clickable { onOpenGame(game) },
        ) {
            // The background copy of the cover is enlarged by 18%, faded to 42% alpha and moved
            // with the offset at 54dp per page. At an offset of -0.7 it shifts by -37.8dp.
            DynamicCover(
                game,
                imageLoader,
                Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        scaleX = 1.18f
                        scaleY = 1.18f
                        translationX = pageOffset * 54.dp.toPx()
                        alpha = 0.42f
                    },
            )
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.horizontalGradient(
                            listOf(palette.ambient.copy(alpha = 0.32f), palette.spot.copy(alpha = 0.88f), Color(0xF5080A0F)),
                        ),
                    ),
            )
            // A soft circular glow near the top end. It moves against the scroll, drops slightly
            // as the slide leaves centre and tilts by up to 4 degrees.
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-18).dp, y = 18.dp)
                    .size(116.dp)
                    .graphicsLayer {
                        translationX = (-20).dp.toPx() * pageOffset
                        translationY = abs(pageOffset) * 8.dp.toPx()
                        rotationZ = pageOffset * -4f
                    }
                    .clip(CircleShape)
                    .background(Brush.radialGradient(listOf(palette.edge.copy(alpha = 0.3f), Color.Transparent))),
            )
            // The foreground cover moves the opposite way from the background, which creates the
            // parallax depth. At an offset of -0.7 it shifts +23.8dp and rotates 1.68 degrees. Its
            // 112 by 170dp size is not scaled.
            DynamicCover(
                game,
                imageLoader,
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .width(112.dp)
                    .height(170.dp)
                    .graphicsLayer {
                        translationX = (-34).dp.toPx() * pageOffset
                        translationY = abs(pageOffset) * 5.dp.toPx()
                        rotationZ = pageOffset * -2.4f
                        shadowElevation = 18.dp.toPx()
                        // The layer shape and clip round the cover's corners and give the 18dp
                        // shadow the same rounded outline.
                        this.shape = RoundedCornerShape(20.dp)
                        clip = true
                    }
                    .border(1.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(20.dp)),
            )
            // A large, almost transparent one-based slide number drawn behind the text, padded to
            // two digits, so page 0 shows 01.
            Text(
                text = (page + 1).toString().padStart(2, '0'),
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 17.dp)
                    .graphicsLayer { translationX = pageOffset * 16.dp.toPx() },
                color = palette.edge.copy(alpha = 0.1f),
                style = appTypography.display.copy(fontSize = 78.sp, fontWeight = FontWeight.Black),
            )
            // The 142dp end padding keeps the text clear of the 112dp foreground cover that sits
            // 16dp from the end. The column drifts slightly with the offset, at 15dp per page.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 18.dp, end = 142.dp)
                    .graphicsLayer { translationX = pageOffset * 15.dp.toPx() },
            ) {
                Text(
                    text = game.platformTitleFa,
                    color = palette.edge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTypography.label.copy(fontWeight = FontWeight.Bold),
                )
                Spacer(modifier = Modifier.height(7.dp))
                // Unlike the other layouts, the slider's main title wraps to two lines with an
                // ellipsis instead of scrolling as a marquee.
                Text(
                    text = gameTitle(game),
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = appTypography.titleSmall.copy(fontWeight = FontWeight.Bold),
                )
                val secondaryTitle = game.titleEn.takeUnless { it.isBlank() || it == gameTitle(game) }
                if (secondaryTitle != null) {
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = secondaryTitle,
                        color = Color.White.copy(alpha = 0.56f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appTypography.caption,
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                    if (game.communityRating > 0f) {
                        HomeMetaPill(formatRating(game.communityRating), palette.edge)
                    }
                }
            }
        }
    }
}

/**
 * Locale.US keeps a dot as the decimal separator and Latin digits whatever the device locale is.
 * The value is rounded to one decimal, so 8f gives "8.0".
 */
private fun formatRating(rating: Float): String = String.format(Locale.US, "%.1f", rating)

/**
 * Converts each ASCII digit to the matching extended Arabic-Indic digit U+06F0 to U+06F9 and
 * leaves other characters unchanged. For example, -3 keeps its minus sign and ends with U+06F3.
 */
private fun toArabicIndicDigits(value: Int): String = value.toString().map {
    when (it) {
        '0' -> '\u06f0'
        '1' -> '\u06f1'
        '2' -> '\u06f2'
        '3' -> '\u06f3'
        '4' -> '\u06f4'
        '5' -> '\u06f5'
        '6' -> '\u06f6'
        '7' -> '\u06f7'
        '8' -> '\u06f8'
        '9' -> '\u06f9'
        else -> it
    }
}.joinToString("")

/**
 * Builds a game's three-colour palette from its artwork when one is available, and from the
 * section accent otherwise.
 */
@Composable
private fun rememberDynamicGamePalette(game: HomeDynamicGame, accent: Color): DynamicGamePalette {
    // Reading the state's value here means the caller recomposes when the artwork palette changes,
    // for example when it first becomes available.
    val artworkPalette = rememberMusicArtworkPalette(game.id, game.coverUrl).value
    // The palette is rebuilt only when the artwork palette or the accent changes, not on every
    // recomposition.
    return remember(artworkPalette, accent) {
        // Without an artwork palette, the highlight is the accent itself. The ambient colour is
        // the accent passed to lerpColor with the base tone at 0.76.
        val highlight = artworkPalette?.spotlight ?: accent
        val ambient = artworkPalette?.dominant ?: lerpColor(accent, DynamicBaseColor, 0.76f)
        // The three constructor arguments are the ambient colour, the ambient passed to lerpColor
        // with the base tone at 0.46, and the highlight passed to lerpColor with white at 0.06.
        DynamicGamePalette(
            ambient,
            lerpColor(ambient, DynamicBaseColor, 0.46f),
            lerpColor(highlight, Color.White, 0.06f),
        )
    }
}
