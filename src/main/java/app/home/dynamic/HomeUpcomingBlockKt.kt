/*
 * Renders the home screen's upcoming-games block from a LoadState. It draws nothing for Idle or
 * Empty, a placeholder while Loading, a failure panel with retry on Failed, and for Content a hero
 * card with fanned covers, a title bar and a snapping row of game cards. HomeUpcomingBlock forces
 * right-to-left layout and hands the state to UpcomingBlockBody, which dispatches on it. The
 * Content branch captures one timestamp that every card uses to word the days left until release.
 * Card titles scroll as a marquee only while the caller does not pause it and the row is not being
 * scrolled.
 */
package app.home.dynamic

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.home2.HomeUpcomingGame
import app.home2.LoadState
import app.ids.DrawableIds
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.DateRange
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.query2.ResourceIds
import feature.lorvinor.component.TitleBar
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

/**
 * Layout sizes shared by the composables below. CardHeight sizes both each card and the LazyRow
 * holding them, so the row is exactly one card tall.
 */
private val HeroHeight = 244.dp
private val CardHeight = 266.dp
private val CoverWidth = 158.dp
private val CoverHeight = 176.dp
/**
 * Colour constants reused across the badge, hero and cards as tints, borders and gradient stops,
 * so changing one restyles all of those places.
 */
private val AccentColor = Color(0xFF5B9BFF)
private val DimTextColor = Color(0xFFFFCF66)
private val MutedColor = Color(0xFF70E4B5)

/**
 * Entry point. The caller supplies the load state, the image loader, the marquee pause flag and
 * the three callbacks, and they are passed through unchanged.
 */
@Composable
internal fun HomeUpcomingBlock(
    state: LoadState<List<app.home2.HomeUpcomingGame>>,
    imageLoader: coil.ImageLoader,
    pauseMarquee: Boolean,
    onOpenAll: () -> Unit,
    onOpenGame: (String) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning before any layout means Idle and Empty take up no space at all, not even the
    // vertical padding of the body.
    if ((state is LoadState.Idle) || (state is LoadState.Empty)) return
    // The block is always laid out right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        UpcomingBlockBody(
            modifier = modifier,
            state = state,
            imageLoader = imageLoader,
            onRetry = onRetry,
            onOpenAll = onOpenAll,
            onOpenGame = onOpenGame,
            pauseMarquee = pauseMarquee
        )
    }
}

/**
 * Draws the column for one load state. Loading and Failed reuse the shared placeholder and failure
 * composables at HeroHeight, so the block keeps a similar height across states.
 */
@Composable
private fun UpcomingBlockBody(
    modifier: Modifier,
    state: LoadState<List<app.home2.HomeUpcomingGame>>,
    imageLoader: coil.ImageLoader,
    onOpenAll: () -> Unit,
    onOpenGame: (String) -> Unit,
    onRetry: () -> Unit,
    pauseMarquee: Boolean
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
    ) {
        // The else branch draws nothing for any state not matched above, including Idle and Empty
        // if they ever reach here.
        when (state) {
            LoadState.Loading -> HomeModulePlaceholder(
                HeroHeight,
                AccentColor,
                Modifier.padding(horizontal = 16.dp)
            )
            LoadState.Failed -> HomeModuleFailure(
                HeroHeight,
                AccentColor,
                onRetry,
                Modifier.padding(horizontal = 16.dp)
            )
            is LoadState.Content -> {
                // Remembered without keys, so the timestamp is kept when new Content arrives and
                // is reset only when this branch leaves composition and comes back. Release texts
                // therefore stay fixed while the block is shown and do not count down live.
                val now = remember { System.currentTimeMillis() }
                // The hero receives the full list (its count uses games.size and the fan takes up
                // to four covers), while the row below shows at most six.
                UpcomingHero(
                    games = state.value,
                    imageLoader = imageLoader,
                    onOpenAll = onOpenAll,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                Spacer(modifier = Modifier.height(22.dp))
                // The horizontal padding is applied through a wrapping Box because TitleBar takes
                // only positional arguments here. Tapping it calls the same onOpenAll as the hero.
                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    TitleBar(
                        stringResource(ResourceIds.upcomingSectionTitle),
                        stringResource(ResourceIds.upcomingSectionSubtitle),
                        true,
                        onOpenAll,
                        AccentColor
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                UpcomingGamesRow(
                    games = state.value,
                    imageLoader = imageLoader,
                    now = now,
                    onOpenGame = onOpenGame,
                    pauseMarquee = pauseMarquee
                )
            }
            else -> Unit
        }
    }
}

/**
 * Pill-shaped label shown in the hero. RoundedCornerShape(50) is a 50 percent corner radius, which
 * turns the ends into half circles.
 */
@Composable
private fun ProAccessBadge() {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(Color(0xFF2B2417).copy(alpha = 0.94f))
            .border(1.dp, DimTextColor.copy(alpha = 0.42f), RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(DrawableIds.proAccess),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = DimTextColor
        )
        Text(
            text = stringResource(ResourceIds.proAccessLabel),
            color = DimTextColor,
            maxLines = 1,
            style = AppTypography.labelSmall.copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
        )
    }
}

/**
 * Stacks up to four covers in an arc, each anchored at the bottom centre of the box and spread
 * sideways, lowered and tilted by its distance from the middle.
 */
@Composable
private fun UpcomingCoverFan(
    games: List<app.home2.HomeUpcomingGame>,
    imageLoader: coil.ImageLoader,
    modifier: Modifier = Modifier
) {
    // Null cover URLs are dropped before taking four, so games without covers leave no gaps. If no
    // game has a cover, nothing is drawn. The list is recomputed only when games changes.
    val covers = remember(games) { games.mapNotNull { it.coverUrl }.take(4) }
    Box(modifier = modifier) {
        covers.forEachIndexed { index, url ->
            // Position relative to the middle cover; covers fan out from the bottom centre.
            val offset = index - covers.lastIndex / 2f
            val coverShape = RoundedCornerShape(16.dp)
            HomeFadeInImage(
                model = url,
                imageLoader = imageLoader,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(x = (29f * offset).dp, y = (abs(offset) * 10f).dp)
                    .width(96.dp)
                    .height(148.dp)
                    .zIndex(4f - abs(offset))
                    .graphicsLayer {
                        // Pivoting the rotation at the bottom centre makes the covers splay
                        // outward from a shared base. Clipping to the shape rounds the image
                        // corners, and the background and border after this layer are rotated with
                        // it.
                        rotationZ = offset * 8f
                        transformOrigin = TransformOrigin(0.5f, 1f)
                        shape = coverShape
                        clip = true
                    }
                    .background(Color(0xFF20344F))
                    .border(1.dp, Color.White.copy(alpha = 0.34f), coverShape)
            )
        }
    }
}

/**
 * A fixed-size, clickable card for one game: a cover area with overlays, then the title and a
 * release-distance chip. The caller decides whether the title marquee may run.
 */
@Composable
private fun UpcomingGameCard(
    game: app.home2.HomeUpcomingGame,
    now: Long,
    imageLoader: coil.ImageLoader,
    isMarqueeEnabled: Boolean,
    onOpen: () -> Unit
) {
    val cardShape = RoundedCornerShape(22.dp)
    Column(
        modifier = Modifier
            .width(CoverWidth)
            .height(CardHeight)
            .clip(cardShape)
            .background(Brush.verticalGradient(listOf(Color(0xFF18263A), Color(0xFF0B1018))))
            .border(1.dp, AccentColor.copy(alpha = 0.28f), cardShape)
            .clickable(onClick = onOpen)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(CoverHeight)
                .background(Color(0xFF20334D))
        ) {
            // The local val allows a smart cast. When the cover is null, only the plain background
            // of the cover box shows.
            val coverUrl = game.coverUrl
            if (coverUrl != null) {
                HomeFadeInImage(
                    model = coverUrl,
                    imageLoader = imageLoader,
                    contentDescription = game.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            }
            // Three evenly spaced stops keep the top half fully transparent and darken only the
            // lower half, so the platform chip at the bottom stays readable over the cover.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color.Transparent, Color(0xE00A1019))
                        )
                    )
            )
            // TopStart follows the layout direction, so under the right-to-left layout set by
            // HomeUpcomingBlock this badge sits at the top right.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(10.dp)
                    .size(30.dp)
                    .clip(CircleShape)
                    .background(Color(0xE6231E14))
                    .border(1.dp, DimTextColor.copy(alpha = 0.42f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(DrawableIds.proAccess),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = DimTextColor
                )
            }
            // The padding before clip acts as an outer margin from the cover edge, and the padding
            // after border is the chip's inner spacing. Swapping them would change the chip size.
            Text(
                text = game.platformTitle,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(10.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Color.Black.copy(alpha = 0.62f))
                    .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(50))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.labelSmall.copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 11.dp, vertical = 9.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The marquee needs the full text width, so overflow switches to Clip while it runs
            // and to Ellipsis when it is off. Each run scrolls twice, with a 1600 ms pause between
            // passes.
            Text(
                text = game.title,
                modifier = if (isMarqueeEnabled) Modifier.basicMarquee(iterations = 2, repeatDelayMillis = 1600) else Modifier,
                color = Color.White,
                overflow = if (isMarqueeEnabled) TextOverflow.Clip else TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.bodyMedium.copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
            )
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(MutedColor.copy(alpha = 0.1f))
                    .padding(horizontal = 8.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.DateRange,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = MutedColor
                )
                // Every card uses the same now, so all cards in the row are measured against one
                // moment.
                Text(
                    text = releaseDistanceText(game.publishedAtEpochMillis, now),
                    color = MutedColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.labelSmall.copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
                )
            }
        }
    }
}

/**
 * A tall clickable banner, opened as a whole through onOpenAll. Children are drawn in order, so
 * the fan sits under the dark overlay and the accent bar and text column sit on top of both.
 */
@Composable
private fun UpcomingHero(
    games: List<app.home2.HomeUpcomingGame>,
    imageLoader: coil.ImageLoader,
    onOpenAll: () -> Unit,
    modifier: Modifier = Modifier
) {
    val heroShape = RoundedCornerShape(30.dp)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(HeroHeight)
            .clip(heroShape)
            .background(
                Brush.linearGradient(
                    listOf(
                        Color(0xFF102846),
                        Color(0xFF101B2C),
                        Color(0xFF090D15)
                    )
                )
            )
            .border(
                1.dp,
                Brush.linearGradient(
                    listOf(
                        AccentColor.copy(alpha = 0.78f),
                        MutedColor.copy(alpha = 0.24f),
                        Color.Transparent
                    )
                ),
                heroShape
            )
            .clickable(onClick = onOpenAll)
    ) {
        // CenterEnd follows the layout direction, so under the right-to-left layout the fan sits
        // on the left side.
        UpcomingCoverFan(
            games = games,
            imageLoader = imageLoader,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .width(192.dp)
                .height(216.dp)
        )
        // Brush gradients run along absolute x, transparent at the left and darkest at the right.
        // Under right-to-left layout this keeps the covers visible while the text at the start
        // sits on the dark side.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(Color.Transparent, Color(0xB30B1522), Color(0xFF0B1019))
                    )
                )
        )
        // A thin vertical accent bar at the start edge, drawn beside the top of the text column.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 24.dp)
                .width(4.dp)
                .height(58.dp)
                .clip(RoundedCornerShape(50))
                .background(Brush.verticalGradient(listOf(MutedColor, AccentColor)))
        )
        // Limiting the column to 72 percent of the width keeps the text mostly clear of the cover
        // fan at the end.
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxWidth(0.72f)
                .padding(start = 20.dp, end = 18.dp),
            verticalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            ProAccessBadge()
            Text(
                text = stringResource(ResourceIds.upcomingHeroTitle),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.headlineMedium.copy(fontWeight = FontWeight.Black, fontFamily = AppFontFamily)
            )
            Text(
                text = stringResource(ResourceIds.upcomingHeroDescription),
                color = Color.White.copy(alpha = 0.72f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily)
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(Color.White.copy(alpha = 0.06f))
                        .border(1.dp, DimTextColor.copy(alpha = 0.34f), RoundedCornerShape(50))
                        .padding(horizontal = 11.dp, vertical = 7.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(ResourceIds.upcomingHeroAction),
                        color = DimTextColor,
                        style = AppTypography.labelMedium.copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
                    )
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = DimTextColor
                    )
                }
                // The count is the full list size, not the six cards shown in the row or the four
                // covers in the fan, and it is formatted through toPersianNumber.
                Text(
                    text = stringResource(ResourceIds.upcomingGamesCount, toPersianNumber(games.size)),
                    color = MutedColor,
                    maxLines = 1,
                    style = AppTypography.labelSmall.copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
                )
            }
        }
    }
}

/**
 * A horizontally scrolling row of up to six cards that snaps to items after a fling.
 */
@Composable
private fun UpcomingGamesRow(
    games: List<app.home2.HomeUpcomingGame>,
    imageLoader: coil.ImageLoader,
    now: Long,
    onOpenGame: (String) -> Unit,
    pauseMarquee: Boolean
) {
    val listState = rememberLazyListState()
    // This value is read during composition, so starting or stopping a scroll recomposes the row
    // and switches every card's marquee off or back on.
    val isScrolling = listState.isScrollInProgress
    val flingBehavior = rememberSnapFlingBehavior(listState)
    // Only the first six games are shown, in the order given.
    val gameList = games.take(6)
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(CardHeight),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        flingBehavior = flingBehavior
    ) {
        // Items are keyed by id, so ids must be unique among the six, because LazyRow rejects
        // duplicate keys. The single content type lets card compositions be reused between items.
        items(
            items = gameList,
            key = app.home2.HomeUpcomingGame::id,
            contentType = { "upcomingGame" }
        ) { game ->
            UpcomingGameCard(
                game = game,
                now = now,
                imageLoader = imageLoader,
                isMarqueeEnabled = !pauseMarquee && !isScrolling,
                onOpen = { onOpenGame(game.id) }
            )
        }
    }
}

/**
 * This is composable only because it reads string resources. It turns the gap between a release
 * time and now into whole days.
 */
@Composable
private fun releaseDistanceText(
    targetEpochMillis: Long,
    nowEpochMillis: Long,
): String {
    // The difference is in milliseconds. A release time in the past is clamped to zero below.
    val numericDays = targetEpochMillis - nowEpochMillis
    // Rounding up means a partial day counts as a full one. For example, 103,680,000 ms is 1.2
    // days and becomes 2, while exactly 86,400,000 ms becomes 1. Double.toInt saturates, so very
    // distant dates cap at Int.MAX_VALUE.
    val days = kotlin.math.ceil(
        numericDays.coerceAtLeast(0L).toDouble() / 86_400_000.0
    ).toInt()
    // Zero days (past or now) and one day both use the within-a-day text. Only two or more days
    // use the counted text.
    return if (days <= 1) {
        stringResource(ResourceIds.releaseWithinDay)
    } else {
        stringResource(ResourceIds.releaseInDays, toPersianNumber(days))
    }
}

/**
 * Formats with the integer NumberFormat for the fa-IR locale, so digits and grouping follow that
 * locale. A new formatter is created on every call.
 */
private fun toPersianNumber(value: Int): String {
    return NumberFormat.getIntegerInstance(Locale.forLanguageTag("fa-IR")).format(value)
}
