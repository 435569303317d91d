/*
 * Renders the consoles part of a games library in Compose: a two-column grid of console cards and
 * a detail view for one console with paged games. MyGamesConsolesGrid builds one ConsoleStackCard
 * per ConsoleEntry and reports the tapped card's systemId through onOpenConsole. ConsoleDetail
 * stacks a header, a horizontal chip row for switching consoles and a paged game grid, choosing a
 * spinner, empty state or grid from the paging state. It also overlays a scroll-to-top button.
 * ConsoleIconBox draws the console badge in the header and as the card fallback, and every count
 * shown goes through formatPersianNumber.
 */
package app.mygames

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.mellemex.uturn.app.R
import app.mygames.ConsoleEntry
import app.model.Game
import app.palette.AppColors
import app.palette.AppFontFamily
import app.session.RomUrlResolver
import coil.ImageLoader
import com.mellemex.uturn.app.shared.j2me.J2meGame
import kotlinx.coroutines.launch

@Composable
fun MyGamesConsolesGrid(
    consoles: List<ConsoleEntry>,
    consoleGamesPreview: Map<String, List<Game>>,
    j2meGameById: Map<String, J2meGame> = emptyMap(),
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    onOpenConsole: (String) -> Unit
) {
    // With no consoles the function shows the empty state and returns early, so no grid and no
    // cards are composed.
    if (consoles.isEmpty()) {
        myGamesEmptyState(
            Icons.Outlined.SportsEsports,
            stringResource(R.string.my_games_consoles_empty_title),
            stringResource(R.string.my_games_consoles_empty_message)
        )
        return
    }
    // The 140dp bottom padding matches ConsoleDetail's grid, so the last row can scroll clear of
    // the bottom edge in both views.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 140.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // This full-width spacer still gets the 12dp vertical spacing below it, so the first row
        // of cards starts 12 + 4 + 12 = 28dp below the top.
        item(span = { GridItemSpan(2) }) {
            Spacer(Modifier.height(4.dp))
        }
        // Keys are systemIds so each card's remembered press state and preview follow its console
        // when the list changes; Compose lazy grids reject duplicate keys, so systemIds must be
        // unique.
        items(
            count = consoles.size,
            key = { index -> consoles[index].systemId }
        ) { index ->
            val console = consoles[index]
            // A console missing from the preview map gets an empty list, and its card then relies
            // on console.previewGame or falls back to the icon.
            val previewGames = consoleGamesPreview[console.systemId] ?: emptyList()
            ConsoleStackCard(
                console = console,
                games = previewGames,
                imageLoader = imageLoader,
                baseGen = baseGen,
                onOpen = { onOpenConsole(console.systemId) }
            )
        }
    }
}

@Composable
fun ConsoleDetail(
    console: ConsoleEntry,
    consoles: List<ConsoleEntry>,
    games: LazyPagingItems<Game>?,
    j2meGameById: Map<String, J2meGame> = emptyMap(),
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    onBack: () -> Unit,
    onSwitchConsole: (String) -> Unit,
    onPlay: (Game) -> Unit,
    onMenu: (Game) -> Unit
) {
    // This grid state survives console switches; the effect keyed on systemId below resets it to
    // the top.
    val gridState = rememberLazyGridState()
    val chipsState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // derivedStateOf recomposes only when the threshold is crossed, not on every scroll frame;
    // item 7 is the first item of the fourth row in this two-column grid.
    val showScrollTop by remember {
        derivedStateOf { gridState.firstVisibleItemIndex > 6 }
    }

    // Runs once when the view enters composition and brings the current console's chip to the
    // start of the row. An index of 0 needs no scroll, and -1 (console not in the list) is
    // skipped. Later switches do not rerun it, so the chip row stays where the user left it.
    LaunchedEffect(Unit) {
        val idx = consoles.indexOfFirst { it.systemId == console.systemId }
        if (idx > 0) chipsState.scrollToItem(idx)
    }
    // Keyed on the console id, so every switch, and the first entry, shows the new console's games
    // from the top.
    LaunchedEffect(console.systemId) {
        gridState.scrollToItem(0)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            ConsoleDetailHeader(console = console, onBack = onBack)
            Spacer(Modifier.height(10.dp))
            ConsoleSwitcherChips(
                consoles = consoles,
                selectedId = console.systemId,
                state = chipsState,
                onSelect = onSwitchConsole
            )
            Spacer(Modifier.height(10.dp))
            // The spinner shows only while there is nothing to display yet. A refresh that keeps
            // existing items falls through to the grid instead.
            if (games == null || (games.itemCount == 0 && games.loadState.refresh is LoadState.Loading)) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = AppColors.primaryBlue,
                        strokeWidth = 2.dp
                    )
                }
            } else if (games.itemCount == 0) {
                // Reached whenever no items are present and no refresh is loading, which includes
                // a finished refresh that returned nothing and one that ended in an error.
                myGamesEmptyState(
                    Icons.Outlined.SportsEsports,
                    stringResource(R.string.my_games_console_no_games_title),
                    stringResource(R.string.my_games_console_no_games_message, console.title)
                )
            } else {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 140.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Reading games[index] in the key lambda also lets Paging know which index is
                    // needed. Unloaded placeholders are keyed by their index until their game
                    // arrives.
                    items(
                        count = games.itemCount,
                        key = { index -> games[index]?.id ?: index }
                    ) { index ->
                        val g = games[index] ?: return@items
                        // For example, romKey "j2me-abc" looks up "abc". Keys without the prefix
                        // are looked up unchanged, and any key with no match gives null.
                        val j2me = g.romKey?.removePrefix("j2me-")?.let { j2meGameById[it] }
                        // The platform label is hidden because every game in this grid belongs to
                        // the console already shown in the header.
                        myGameCard(
                            game = g,
                            imageLoader = imageLoader,
                            baseGen = baseGen,
                            j2meGame = j2me,
                            onClick = { onPlay(g) },
                            onMenuClick = { onMenu(g) },
                            modifier = Modifier.fillMaxWidth().aspectRatio(0.72f),
                            showPlatformLabel = false
                        )
                    }
                    // While the next page loads, a spinner spanning both columns is added after
                    // the last game.
                    if (games.loadState.append is LoadState.Loading) {
                        item(span = { GridItemSpan(2) }) {
                            Box(
                                modifier = Modifier.fillMaxWidth().padding(12.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp),
                                    color = AppColors.primaryBlue,
                                    strokeWidth = 2.dp
                                )
                            }
                        }
                    }
                }
            }
        }
        // The 132dp bottom offset places the button inside the grid's 140dp bottom padding.
        AnimatedVisibility(
            visible = showScrollTop,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 132.dp),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(AppColors.primaryBlue)
                    .clickable { scope.launch { gridState.animateScrollToItem(0) } },
                contentAlignment = Alignment.Center
            ) {
                Icon(imageVector = Icons.Filled.KeyboardArrowUp, contentDescription = null, tint = Color.Black)
            }
        }
    }
}

@Composable
private fun ConsoleDetailHeader(console: ConsoleEntry, onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back control is a text arrow inside an IconButton, so it keeps the button's touch
        // target and ripple.
        IconButton(onClick = onBack) {
            Text(text = "←", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = AppColors.primaryText)
        }
        ConsoleIconBox(console = console, size = 40.dp, iconSize = 26.dp)
        // weight(1f) gives the title and count all width left after the back button and icon, so a
        // long title ellipsizes instead of pushing them off.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = console.title,
                color = AppColors.primaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily
                )
            )
            Text(
                text = stringResource(
                    R.string.my_games_console_detail_games_count,
                    formatPersianNumber(console.count)
                ),
                color = AppColors.mutedText,
                style = MaterialTheme.typography.labelSmall.copy(fontFamily = AppFontFamily)
            )
        }
    }
}

@Composable
fun ConsoleIconBox(
    console: ConsoleEntry,
    size: Dp = 46.dp,
    iconSize: Dp = 26.dp,
    colored: Boolean = true
) {
    // Colored badges use console.metaColor, or defaultAccent when it is null. colored = false
    // always gives light gray, which the empty stack card uses.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(10.dp))
            .background(if (colored) console.metaColor ?: AppColors.defaultAccent else Color.LightGray),
        contentAlignment = Alignment.Center
    ) {
        val iconRes = console.metaIconRes
        if (iconRes != null) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(iconSize)
            )
        } else {
            // Without an icon resource, the first three characters of the title stand in. Titles
            // shorter than three characters are shown whole.
            Text(
                text = console.title.take(3),
                color = AppColors.primaryText,
                style = MaterialTheme.typography.labelLarge.copy(fontFamily = AppFontFamily)
            )
        }
    }
}

@Composable
private fun ConsoleStackCard(
    console: ConsoleEntry,
    games: List<Game>,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    onOpen: () -> Unit
) {
    // One shape is used for both clip and border, so the outline follows the clipped 20dp corners.
    val shape = RoundedCornerShape(20.dp)
    // The same interaction source goes to clickable below. That lets the press state drive the fan
    // animation as well as the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // While pressed, the fan factor animates from 1 to 1.5 over 200ms, and it returns the same way
    // on release.
    val fan by animateFloatAsState(
        targetValue = if (pressed) 1.5f else 1f,
        animationSpec = tween(durationMillis = 200),
        label = "consoleFan"
    )
    // Up to three distinct covers, the console's own cover game last.
    val preview = remember(games, console.previewGame) {
        (games + listOfNotNull(console.previewGame)).distinctBy { it.id }.take(3)
    }
    // The fixed 210dp height keeps both cards in a row the same size whatever their content; the
    // preview box takes what the title rows leave.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(210.dp)
            .clip(shape)
            .background(Brush.verticalGradient(listOf(Color(0xFF141C2B), Color(0xFF0C1220))))
            .border(1.dp, AppColors.border, shape)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = onOpen
            )
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // This covers both an empty preview map entry and a null previewGame.
            if (preview.isEmpty()) {
                ConsoleIconBox(console = console, size = 72.dp, iconSize = 56.dp, colored = false)
            } else {
                // Each cover is offset from the middle index by 19 pixels (translationX is in
                // pixels, not dp). With three covers, i = 0, 1, 2 gives -19, 0 and +19, or -28.5,
                // 0 and +28.5 while pressed. With two covers it gives -9.5 and +9.5. Later covers
                // are drawn over earlier ones.
                preview.forEachIndexed { i, g ->
                    val spread = if (preview.size == 1) 0f else fan * ((i - (preview.size - 1) / 2f) * 19f)
                    Box(
                        modifier = Modifier
                            .width(64.dp)
                            .height(88.dp)
                            .graphicsLayer {
                                translationX = spread
                                transformOrigin = TransformOrigin(0.5f, 1f)
                            }
                            .clip(RoundedCornerShape(10.dp))
                            .border(1.dp, Color(0x33FFFFFF), RoundedCornerShape(10.dp))
                    ) {
                        // Each cover fills its 64 by 88dp clipped frame.
                        gradientGameCover(g, imageLoader, baseGen, Modifier.fillMaxSize(), 16)
                    }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title and count share one column, so the count always sits directly under the title.
            Column {
                Text(
                    text = console.title,
                    color = AppColors.primaryText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamily
                    )
                )
                // The count uses a different string resource from the header's, so card and header
                // wording can differ.
                Text(
                    text = stringResource(
                        R.string.my_games_console_card_games_count,
                        formatPersianNumber(console.count)
                    ),
                    color = AppColors.mutedText,
                    style = MaterialTheme.typography.labelSmall.copy(fontFamily = AppFontFamily)
                )
            }
        }
    }
}

@Composable
private fun ConsoleSwitcherChips(
    consoles: List<ConsoleEntry>,
    selectedId: String,
    state: LazyListState,
    onSelect: (String) -> Unit
) {
    // The chip row's state is hoisted into ConsoleDetail so its one-time scroll effect can
    // position the selected chip.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Chips are keyed by systemId, the same unique key the console grid uses. Selecting a chip
        // only reports the id, and the caller decides what ConsoleDetail shows next.
        items(consoles, key = { it.systemId }) { console ->
            val selected = console.systemId == selectedId
            val shape = RoundedCornerShape(14.dp)
            // The selected chip gets a translucent green fill and a blue border and title. Other
            // chips use the card background and default border.
            Row(
                modifier = Modifier
                    .clip(shape)
                    .background(
                        if (selected) AppColors.secondaryGreen.copy(alpha = 0.35f)
                        else AppColors.cardBackground
                    )
                    .border(1.dp, if (selected) AppColors.primaryBlue else AppColors.border, shape)
                    .clickable { onSelect(console.systemId) }
                    .padding(horizontal = 12.dp, vertical = 7.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = console.title,
                    color = if (selected) AppColors.primaryBlue else AppColors.primaryText,
                    style = MaterialTheme.typography.labelMedium.copy(fontFamily = AppFontFamily)
                )
                // Chips show only the number, without the word used in the header and card counts,
                // to keep them compact.
                Text(
                    text = formatPersianNumber(console.count),
                    color = AppColors.mutedText,
                    style = MaterialTheme.typography.labelSmall.copy(fontFamily = AppFontFamily)
                )
            }
        }
    }
}
