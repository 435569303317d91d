/*
 * Builds the pieces of the My Games home screen in Compose: an auto-advancing hero carousel,
 * horizontal rows of game cards, a paged favorites grid, summary tiles, a storage card and an
 * offline banner. Each path that draws a game first looks up an optional J2meGame using the game's
 * romKey with the "j2me-" prefix removed. It then hands the game, that entry, the ImageLoader and
 * the RomUrlResolver to myGameCard or HeroSlide. Taps travel back up through the onPlay and onMenu
 * callbacks the caller supplies. HeroPager keeps its pager state locally,
 * StorageOverviewSummaryCard takes its expanded flag from the caller, and SummaryCardsRow turns
 * counts and a DownloadsSummary into SummaryItem tiles that SummaryCard draws.
 */
package app.mygames

import app.session.RomUrlResolver
import coil.ImageLoader
import app.model.Game
import androidx.compose.foundation.layout.aspectRatio
import app.launch.formatNumber
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.shared.j2me.J2meGame
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material.icons.outlined.VideogameAsset
import androidx.compose.material.icons.outlined.WifiOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.paging.compose.LazyPagingItems
import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.appFontFamily
import app.storage2.StorageState
import app.launch.formatFileSize
import app.ui.settings.RetroActionButton
import app.multiplayer.premium.EarlyAccessOverlay
import app.garvaria.LanLibraryCardAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.abs

/**
 * Index-based renderer for one game card. The two flags are inverted into card options: isFavorite
 * hides the last-played line and isCompact hides the platform label.
 */
class GameItemRenderer(
    val games: List<Game>,
    val j2meGames: Map<String, J2meGame>,
    val imageLoader: ImageLoader,
    val romUrlResolver: RomUrlResolver,
    val onItemClick: (Game) -> Unit,
    val onItemMenuClick: (Game) -> Unit,
    val isFavorite: Boolean,
    val isCompact: Boolean
) {
    /**
     * Draws games[index]; index must lie within games, or get throws IndexOutOfBoundsException.
     */
    @Composable
    fun renderGameItem(
        item: LazyItemScope,
        index: Int
    ) {
        // A null romKey looks up null and finds no entry. "j2me-abc" is looked up as "abc", and a
        // key without the prefix is used unchanged.
        val game = this.games.get(index)
        // J2ME games are keyed by the id without its "j2me-" prefix.
        val matchItem = this.j2meGames.get(game.romKey?.removePrefix("j2me-"))
        // aspectRatio(0.72f) is width over height, so the 150dp-wide card is about 208dp tall.
        myGameCard(
            game = game,
            imageLoader = imageLoader,
            baseGen = romUrlResolver,
            j2meGame = matchItem,
            onClick = { onItemClick.invoke(game) },
            onMenuClick = { onItemMenuClick.invoke(game) },
            modifier = Modifier.width(150.dp).aspectRatio(0.72f),
            showLastPlayed = !this.isFavorite,
            showPlatformLabel = !this.isCompact
        )
    }
}

// Callback that yields null for any item.
object NullCallback : (Any?) -> Nothing? {
    /**
     * Declaring the result as Nothing? lets this object stand wherever a nullable result of any
     * type is expected, because null is the only value it can return.
     */
    override fun invoke(item: Any?): Nothing? = null
}

// Callback that yields null for any item.
object NullResultCallback : (Any?) -> Nothing? {
    /**
     * Same behavior as NullCallback, but kept as a separate singleton instance.
     */
    override fun invoke(item: Any?): Nothing? = null
}

/**
 * Index-based counterpart of GameItemRenderer for summary tiles; index must be within items.
 */
class SummaryItemRenderer(
    private val items: List<SummaryItem>
) {
    @Composable
    fun renderSummaryItem(
        item: LazyItemScope,
        index: Int
    ) {
        SummaryCard(
            item = this.items.get(index)
        )
    }
}

// Resolves an index to the mapped value of the list item at that index.
class ListItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * items[index] throws IndexOutOfBoundsException outside 0 until items.size. A null element
     * reaches mapper unchanged.
     */
    override fun invoke(index: Int): Any? = mapper(items[index]);
}

// Resolves an index to the mapped value of the list item at that index.
class ListElementMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Same lookup as ListItemMapper: the index is checked only by the list access, and mapper
     * decides what a null element becomes.
     */
    override fun invoke(index: Int): Any? = mapper(items[index]);
}

// Resolves an index to the mapped value of the list item at that index.
class ListEntryMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Same lookup again. Results are computed on each call and never cached.
     */
    override fun invoke(index: Int): Any? = mapper(items[index]);
}


// Scales and fades hero pages the further they are from the current page.
fun applyHeroPageTransform(offset: Float, scope: GraphicsLayerScope) {
    // offset is the page's distance from the scroll position, in pages. Clamping 1 - offset to
    // 0..1 gives every page one or more pages away the same minimum scale and alpha.
    val clamped: Float = (1f - offset).coerceIn(minimumValue = 0f, maximumValue = 1f)
    // Example: offset 0 gives fraction 1 and scale 1. Offset 0.5 gives 0.97. Offset 1.4 clamps to
    // fraction 0 and gives 0.94.
    val scale: Float = lerp(start = 0.94f, stop = 1f, fraction = clamped)
    scope.scaleX = scale
    scope.scaleY = scale
    // Alpha uses the same fraction: offset 0.5 gives 0.84, and anything at or beyond one page
    // gives 0.68.
    scope.alpha = lerp(start = 0.68f, stop = 1f, fraction = (1f - offset).coerceIn(minimumValue = 0f, maximumValue = 1f))
}

/**
 * Lays games out in one horizontal lazy row keyed by game.id. Ids must be unique within the list,
 * since LazyRow rejects duplicate keys.
 */
@Composable
fun GamesRow(
    games: List<Game>,
    covers: Map<String, J2meGame> = emptyMap(),
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    onPlay: (Game) -> Unit,
    onMenu: (Game) -> Unit,
    compact: Boolean = false,
    showTitles: Boolean = true
) {
    // contentPadding keeps 16dp at both ends of the row while still letting cards scroll through
    // that space.
    LazyRow(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        items(games, key = { game: Game -> game.id }) { game: Game ->
            val cover: J2meGame? = covers[game.romKey?.removePrefix("j2me-")]
            // The platform label shows only when showTitles is true and compact is false. No
            // showLastPlayed is passed, so myGameCard's default applies.
            myGameCard(game, imageLoader, baseGen, cover, { onPlay(game) }, { onMenu(game) }, Modifier.width(150.dp).aspectRatio(0.72f), showPlatformLabel = showTitles && !compact)
        }
    }
}

@Composable
fun HeroArtwork(
    game: Game,
    j2meGame: J2meGame?,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    modifier: Modifier
) {
    // Prefers the J2ME entry's first screenshot, resolved through resolveRomUrl. A missing entry,
    // an empty screenshot list or a blank resolved URL all pass null to gradientGameCover.
    val screenshot: String? = j2meGame?.screenshots?.firstOrNull()
    val screenshotUrl: String? = screenshot?.let { value: String -> baseGen.resolveRomUrl(value) }?.takeIf { url: String -> url.isNotBlank() }
    Box(modifier = modifier) {
        gradientGameCover(game, imageLoader, baseGen, Modifier.matchParentSize(), 52, screenshotUrl)
        // Drawn after the cover, so this gradient sits on top of it. Its middle stop is fully
        // transparent, which leaves the centre of the artwork unshaded.
        Box(
            modifier = Modifier.matchParentSize().background(
                brush = Brush.verticalGradient(
                    0f to Color(0x4D05080D),
                    0.5f to Color.Transparent,
                    1f to Color(0x6605080D)
                )
            )
        )
    }
}

/**
 * wide switches between two layouts. The wide one is a vertically centred column with explicit
 * 18dp and 12dp spacers and a two-line headline. The narrow one uses 8dp spacing and a one-line
 * title.
 */
@Composable
fun HeroDetails(
    game: Game,
    lastPlayed: String?,
    onPlay: () -> Unit,
    wide: Boolean,
    modifier: Modifier
) {
    Column(modifier = modifier, verticalArrangement = if (wide) Arrangement.Center else Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The platform chip is always selected, so it takes the primaryBlue styling from
            // HeroMetaChip.
            HeroMetaChip(text = game.platformLabel(LocalContext.current), selected = true)
            if (lastPlayed != null) {
                // weight(1f, fill = false) lets this chip take at most the width left after the
                // platform chip. A long relative time then ellipsizes instead of widening the row.
                HeroMetaChip(text = stringResource(R.string.my_games_last_played, lastPlayed), modifier = Modifier.weight(1f, fill = false))
            }
        }
        if (wide) {
            Spacer(modifier = Modifier.height(18.dp))
        }
        val titleStyle = if (wide) {
            MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Black, fontFamily = appFontFamily)
        } else {
            MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold, fontFamily = appFontFamily)
        }
        Text(text = game.displayName(), color = Color.White, overflow = TextOverflow.Ellipsis, maxLines = if (wide) 2 else 1, style = titleStyle)
        if (wide) {
            Spacer(modifier = Modifier.height(12.dp))
        }
        // The label depends only on whether lastPlayedAt is set: my_games_continue for a game
        // played before, otherwise my_games_play.
        RetroActionButton(
            stringResource(if (game.lastPlayedAt != null) R.string.my_games_continue else R.string.my_games_play),
            true,
            modifier = Modifier.padding(top = if (wide) 8.dp else 2.dp),
            onClick = onPlay
        )
    }
}

/**
 * Selected chips use primaryBlue text and a primaryBlue border at 0.42 alpha. Unselected chips use
 * a fixed text color and a white border at 0.14 alpha.
 */
@Composable
fun HeroMetaChip(text: String, modifier: Modifier = Modifier, selected: Boolean = false) {
    val style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold, fontFamily = appFontFamily)
    val contentColor: Color = if (selected) AppColors.primaryBlue else Color(0xFFF0F4FA)
    val borderColor: Color
    val borderAlpha: Float
    if (selected) {
        borderColor = AppColors.primaryBlue
        borderAlpha = 0.42f
    } else {
        borderColor = Color.White
        borderAlpha = 0.14f
    }
    // Modifier order matters here. Clip before background keeps the fill inside the rounded
    // corners, and padding comes last so it insets the text within the border.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(size = 10.dp))
            .background(color = Color(if (selected) 0xFF102B2B else 0xFF202A39))
            .border(width = 1.dp, color = borderColor.copy(alpha = borderAlpha), shape = RoundedCornerShape(size = 10.dp))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        color = contentColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style
    )
}

/**
 * Shows one HeroSlide per game in a horizontal pager, with a dot indicator below. The page count
 * is read from games.size through a lambda, so it follows changes to the list.
 */
@Composable
fun HeroPager(
    games: List<Game>,
    covers: Map<String, J2meGame> = emptyMap(),
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    onPlay: (Game) -> Unit,
    onMenu: (Game) -> Unit
) {
    val pagerState: PagerState = rememberPagerState(pageCount = { games.size })
    // Collecting the drag state as a State value makes it a usable key, so the auto-advance effect
    // restarts whenever a drag starts or ends.
    val isDragged: Boolean by pagerState.interactionSource.collectIsDraggedAsState()
    val screenWidthDp: Int = LocalConfiguration.current.screenWidthDp
    // Between 600dp and 699dp the pager already uses 32dp side padding but still draws the narrow
    // slide layout. At 700dp and above, both wide settings apply.
    val isWide: Boolean = (screenWidthDp >= 700)
    val horizontalPadding = if (screenWidthDp >= 600) 32.dp else 16.dp
    // Advances to the next page every 6 seconds while the user is not dragging.
    LaunchedEffect(isDragged, games.size) {
        // This stops auto-advance during a drag and for zero or one game; with zero games the
        // modulo below would divide by zero. Because isDragged is a key, releasing the pager
        // relaunches the effect, and the 6 second wait starts over.
        if (games.size <= 1 || isDragged) return@LaunchedEffect
        while (isActive) {
            delay(timeMillis = 6000)
            // Wraps to the first page: with 4 games, page 3 advances to (3 + 1) % 4 = 0.
            val i: Int = (pagerState.currentPage + 1) % games.size
            // animateScrollToPage suspends until the scroll finishes, so the next wait is counted
            // from the end of the animation.
            pagerState.animateScrollToPage(page = i)
        }
    }
    Column(modifier = Modifier) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(horizontal = horizontalPadding), pageSpacing = 16.dp) { page: Int ->
            val game: Game = games.get(page)
            // Example: with currentPage 2 and currentPageOffsetFraction 0.3, page 3 gets abs(2 - 3
            // + 0.3) = 0.7. applyHeroPageTransform then gives scale 0.958 and alpha 0.776.
            val offset: Float = abs(pagerState.currentPage - page + pagerState.currentPageOffsetFraction)
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // widthIn(max = 980.dp) caps the slide on large screens, and the surrounding Box
                // centres it within the page.
                val cardModifier: Modifier = Modifier.fillMaxWidth().widthIn(max = 980.dp).graphicsLayer { applyHeroPageTransform(offset = offset, scope = this) }
                HeroSlide(game = game, j2meGame = covers[game.romKey?.removePrefix("j2me-")], imageLoader = imageLoader, baseGen = baseGen, onPlay = { onPlay(game) }, onMenu = { onMenu(game) }, wide = isWide, modifier = cardModifier)
            }
        }
        // Dots appear only when there are two or more games, matching the effect's early return.
        if (games.size > 1) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                for (i: Int in 0 until games.size) {
                    val selected: Boolean = (pagerState.currentPage == i)
                    // Each dot animates between 6dp and 18dp wide over 240ms whenever currentPage
                    // moves onto or off its index.
                    val dotWidth by animateDpAsState(targetValue = if (selected) 18.dp else 6.dp, animationSpec = tween(durationMillis = 240), label = "heroDot")
                    val indicatorModifier: Modifier = Modifier.padding(horizontal = 3.dp).height(6.dp).width(dotWidth).clip(CircleShape)
                    Box(modifier = indicatorModifier.background(color = if (selected) AppColors.primaryBlue else AppColors.subtleText.copy(alpha = 0.5f)))
                }
            }
        }
    }
}

/**
 * Card for one hero page. A tap anywhere plays the game, while the LAN action, the menu button and
 * the early-access overlay are drawn on top.
 */
@Composable
fun HeroSlide(
    game: Game,
    j2meGame: J2meGame?,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    onPlay: () -> Unit,
    onMenu: () -> Unit,
    wide: Boolean,
    modifier: Modifier = Modifier
) {
    // Read from the LocalRomReleaseAccess composition local; the result is used only by
    // EarlyAccessOverlay.
    val releaseAccess = LocalRomReleaseAccess.current.access(game)
    val shape = RoundedCornerShape(if (wide) 28.dp else 24.dp)
    // formatRelativeTime runs only when lastPlayedAt is set. Null leaves the last-played chip out
    // of HeroDetails.
    val lastPlayedText: String? = game.lastPlayedAt?.let { value: Long -> formatRelativeTime(value) }
    // clickable follows clip, so the press ripple is drawn inside the rounded shape.
    Box(
        modifier = modifier
            .height(if (wide) 320.dp else 286.dp)
            .clip(shape)
            .background(AppColors.cardSurface)
            .border(1.dp, AppColors.cardBorder, shape)
            .clickable(onClick = onPlay)
    ) {
        if (wide) {
            Row(modifier = Modifier.fillMaxSize()) {
                // Artwork and details split the row's width 1.25 to 0.75, that is 62.5% and 37.5%.
                HeroArtwork(game = game, j2meGame = j2meGame, imageLoader = imageLoader, baseGen = baseGen, modifier = Modifier.weight(1.25f).fillMaxHeight())
                HeroDetails(
                    game = game,
                    lastPlayed = lastPlayedText,
                    onPlay = onPlay,
                    wide = true,
                    modifier = Modifier
                        .weight(0.75f)
                        .fillMaxHeight()
                        .background(brush = Brush.linearGradient(colors = listOf(Color(0xFF182334), Color(0xFF0B111B))))
                        .padding(horizontal = 26.dp, vertical = 24.dp)
                )
            }
        } else {
            // Here the artwork fills the card and the details overlay its bottom edge. The 68dp
            // top padding gives the gradient room to fade in above the text.
            HeroArtwork(game = game, j2meGame = j2meGame, imageLoader = imageLoader, baseGen = baseGen, modifier = Modifier.matchParentSize())
            HeroDetails(
                game = game,
                lastPlayed = lastPlayedText,
                onPlay = onPlay,
                wide = false,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.24f to Color(0xCC080D15),
                            1f to Color(0xFF080D15)
                        )
                    )
                    .padding(start = 16.dp, top = 68.dp, end = 16.dp, bottom = 16.dp)
            )
        }
        // Box children draw in order, so this action, the menu button and the overlay, added after
        // the layout, sit above the artwork and details.
        LanLibraryCardAction(game, onPlay, Modifier.align(Alignment.TopStart).padding(14.dp))
        // The menu button has its own clickable, so a tap on it calls onMenu instead of the card's
        // onPlay.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(14.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color(0xE60B111B))
                .border(1.dp, Color.White.copy(alpha = 0.18f), CircleShape)
                .clickable(onClick = onMenu),
            contentAlignment = Alignment.Center
        ) {
            Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.White)
        }
        // As the last child, the overlay is topmost; it also receives onPlay.
        EarlyAccessOverlay(releaseAccess, onPlay, Modifier.align(Alignment.Center))
    }
}

/**
 * Has two layouts. With no favorites, it shows a LazyColumn holding favoritesRetireNotice and an
 * empty state. Otherwise it shows a two-column grid headed by the same notice.
 */
@Composable
fun MyGamesFavoritesTab(
    favoriteGames: LazyPagingItems<Game>,
    covers: Map<String, J2meGame> = emptyMap(),
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    onPlay: (Game) -> Unit,
    onMenu: (Game) -> Unit
) {
    // LazyPagingItems reports itemCount 0 until its first page arrives, so the empty layout also
    // shows during that first load.
    if (favoriteGames.itemCount == 0) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 140.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { favoritesRetireNotice() }
            item { myGamesEmptyState(Icons.Outlined.FavoriteBorder, stringResource(R.string.my_games_empty_title), stringResource(R.string.my_games_empty_message)) }
        }
        // Returning here keeps the grid below from being emitted alongside the empty list.
        return
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 140.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // GridItemSpan(2) equals the fixed column count, so the notice takes a whole row.
        item(span = { GridItemSpan(2) }) { favoritesRetireNotice() }
        // Positions that are not loaded yet hold null placeholders: they are keyed by index and
        // draw nothing, while loaded games are keyed by id. Reading favoriteGames[index] also
        // signals which positions are in view, which drives further page loads.
        items(favoriteGames.itemCount, key = { index: Int -> favoriteGames[index]?.id ?: index }) { index: Int ->
            val game: Game = favoriteGames[index] ?: return@items
            val cover: J2meGame? = covers[game.romKey?.removePrefix("j2me-")]
            myGameCard(game, imageLoader, baseGen, cover, { onPlay(game) }, { onMenu(game) }, Modifier.fillMaxWidth().aspectRatio(0.72f))
        }
    }
}

/**
 * Fixed banner with a warning-tinted WifiOff icon in a circle beside the offline title and message
 * strings. It holds no state.
 */
@Composable
fun OfflineHomeBanner(modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(size = 18.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(color = Color(0xFF13202E))
            .border(1.dp, Color(0xFF2B4258), shape)
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.size(38.dp).clip(CircleShape).background(AppColors.warning.copy(alpha = 0.14f)), contentAlignment = Alignment.Center) {
            Icon(imageVector = Icons.Outlined.WifiOff, contentDescription = null, modifier = Modifier.size(20.dp), tint = AppColors.warning)
        }
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(text = stringResource(R.string.my_games_offline_title), color = AppColors.warning, style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold, fontFamily = appFontFamily))
            Text(text = stringResource(R.string.my_games_offline_message), color = AppColors.mutedText, style = MaterialTheme.typography.bodySmall.copy(fontFamily = appFontFamily))
        }
    }
}

/**
 * Shows a single game as a full-width card, 160dp tall, with 16dp side margins. It uses the same
 * romKey lookup as the rows.
 */
@Composable
fun SingleGameBanner(
    game: Game,
    covers: Map<String, J2meGame> = emptyMap(),
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    onPlay: () -> Unit,
    onMenu: () -> Unit,
    showTitle: Boolean = true
) {
    Box(modifier = Modifier.padding(horizontal = 16.dp)) {
        val j2me: J2meGame? = covers[game.romKey?.removePrefix("j2me-")]
        myGameCard(game, imageLoader, baseGen, j2me, onPlay, onMenu, Modifier.fillMaxWidth().height(160.dp), showPlatformLabel = showTitle)
    }
}

/**
 * Primary buttons fill with primaryBlue and use black text; the others are transparent with an
 * outline and white text. clickable sits before padding, so the padded area is part of the tap
 * target.
 */
@Composable
fun StorageActionButton(
    label: String,
    primary: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(if (primary) AppColors.primaryBlue else Color.Transparent)
            .border(1.dp, if (primary) AppColors.primaryBlue else Color(0xFF2C4765), RoundedCornerShape(18.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelLarge.copy(color = if (primary) Color.Black else Color.White, fontWeight = FontWeight.Bold, fontFamily = appFontFamily)
        )
    }
}

/**
 * Label above a bold value in a rounded, bordered box. Callers pass a weight so that two pills
 * share a row equally.
 */
@Composable
fun StorageMetricPill(label: String, value: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(Color(0xFF142234))
            .border(1.dp, Color(0xFF223C59), RoundedCornerShape(18.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(text = label, style = MaterialTheme.typography.labelLarge.copy(color = AppColors.mutedText, fontFamily = appFontFamily))
        Text(text = value, style = MaterialTheme.typography.titleMedium.copy(color = Color.White, fontWeight = FontWeight.Bold, fontFamily = appFontFamily))
    }
}

/**
 * The expanded flag is owned by the caller, which must flip it in onToggleExpanded for the card to
 * open or close. The whole header row is the toggle's tap target.
 */
@Composable
fun StorageOverviewSummaryCard(
    gamesCount: Int,
    storageState: StorageState,
    expanded: Boolean,
    onToggleExpanded: () -> Unit,
    onAllGamesClick: () -> Unit,
    onStorageClick: () -> Unit
) {
    val shape = RoundedCornerShape(24.dp)
    // Formatted once and shown both in the header text and in the storage pill.
    val usedSize: String = formatFileSize(storageState.used)
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clip(shape)
            .background(brush = Brush.verticalGradient(colors = listOf(Color(0xFF111B28), Color(0xFF0C1A20), Color(0xFF091018))))
            .border(1.dp, Color(0xFF20354D), shape)
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onToggleExpanded),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = stringResource(R.string.my_games_storage_used, usedSize),
                    style = MaterialTheme.typography.titleMedium.copy(color = Color.White, fontWeight = FontWeight.Bold, fontFamily = appFontFamily)
                )
                val detailsLabel: String = if (expanded) {
                    stringResource(R.string.my_games_storage_hide_details)
                } else {
                    stringResource(R.string.my_games_storage_show_details)
                }
                Text(text = detailsLabel, style = MaterialTheme.typography.bodyMedium.copy(color = AppColors.mutedText, fontFamily = appFontFamily))
            }
            Icon(imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = AppColors.primaryBlue)
        }
        // The metric pills render only when expanded; the two action buttons below render in both
        // states.
        if (expanded) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                StorageMetricPill(label = stringResource(R.string.my_games_storage_games), value = formatNumber(gamesCount), modifier = Modifier.weight(1f))
                StorageMetricPill(label = stringResource(R.string.my_games_storage), value = usedSize, modifier = Modifier.weight(1f))
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            StorageActionButton(label = stringResource(R.string.my_games_all_games), primary = true, onClick = onAllGamesClick, modifier = Modifier.weight(1f))
            StorageActionButton(label = stringResource(R.string.my_games_manage_storage), primary = false, onClick = onStorageClick, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Fixed 128dp tile: an icon in a tinted circle, then the value, then the label, each text clipped
 * to one line with an ellipsis. A tap anywhere on the tile calls item.onClick.
 */
@Composable
fun SummaryCard(item: SummaryItem) {
    val shape = RoundedCornerShape(18.dp)
    Column(
        modifier = Modifier
            .width(128.dp)
            .clip(shape)
            .background(brush = Brush.verticalGradient(colors = listOf(Color(0xFF141C2B), Color(0xFF0D1520))))
            .border(1.dp, AppColors.cardBorder, shape)
            .clickable(onClick = item.onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Box(contentAlignment = Alignment.Center) {
            Box(modifier = Modifier.size(34.dp).clip(CircleShape).background(item.tint.copy(alpha = 0.16f)), contentAlignment = Alignment.Center) {
                Icon(imageVector = item.icon, contentDescription = null, modifier = Modifier.size(19.dp), tint = item.tint)
            }
            // A non-null progress draws a ring the same 34dp size over the icon circle. Values are
            // clamped, so 1.3 shows as full and -0.2 as empty.
            if (item.progress != null) {
                CircularProgressIndicator(
                    progress = { item.progress.coerceIn(0f, 1f) },
                    modifier = Modifier.size(34.dp),
                    color = item.tint,
                    strokeWidth = 2.dp,
                    trackColor = item.tint.copy(alpha = 0.2f)
                )
            }
        }
        Text(
            text = item.value,
            color = AppColors.primaryText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold, fontFamily = appFontFamily)
        )
        Text(
            text = item.label,
            color = AppColors.mutedText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall.copy(fontFamily = appFontFamily)
        )
    }
}

/**
 * Builds the tiles in a fixed order: downloads first when downloads is non-null, then games,
 * consoles, favorites and storage. The row therefore holds four or five tiles.
 */
@Composable
fun SummaryCardsRow(
    gamesCount: Int,
    consolesCount: Int,
    favoritesCount: Int,
    storageState: StorageState,
    downloads: DownloadsSummary?,
    onAllGamesClick: () -> Unit,
    onConsolesClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    onStorageClick: () -> Unit,
    onDownloadsClick: () -> Unit
) {
    val summaryItems: List<SummaryItem> = buildList {
        if (downloads != null) {
            // Every download label resource is formatted with the queued count, while the tile
            // value comes from getDisplayCount. With 2 active and 3 queued, the value shows 2 and
            // the label is formatted with 3.
            add(SummaryItem(label = stringResource(downloads.getStatusLabelRes(), formatNumber(downloads.queuedCount)), value = formatNumber(downloads.getDisplayCount()), icon = Icons.Outlined.Download, tint = downloads.getStatusColor(), progress = downloads.progress, onClick = onDownloadsClick))
        }
        add(SummaryItem(label = stringResource(R.string.my_games_summary_games), value = formatNumber(gamesCount), icon = Icons.Outlined.SportsEsports, tint = AppColors.primaryBlue, onClick = onAllGamesClick))
        add(SummaryItem(label = stringResource(R.string.my_games_summary_consoles), value = formatNumber(consolesCount), icon = Icons.Outlined.VideogameAsset, tint = Color(0xFF7FB5FF), onClick = onConsolesClick))
        add(SummaryItem(label = stringResource(R.string.my_games_summary_favorites), value = formatNumber(favoritesCount), icon = Icons.Outlined.FavoriteBorder, tint = Color(0xFFFF8EA3), onClick = onFavoritesClick))
        // The storage tile shows formatFileSize of storageState.used rather than a count.
        add(SummaryItem(label = stringResource(R.string.my_games_storage), value = formatFileSize(storageState.used), icon = Icons.Outlined.Storage, tint = AppColors.secondaryGreen, onClick = onStorageClick))
    }
    LazyRow(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        items(summaryItems) { item: SummaryItem ->
            SummaryCard(item = item)
        }
    }
}
