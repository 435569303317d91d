/*
 * Renders the music search sheet: a full-screen gradient backdrop with a sheet that slides and
 * fades in, holding a search field, platform and album-type filter rows, and a paged result list.
 * Every piece reads one MusicSearchState collected from the view model, and every user action goes
 * back to it through handleIntent as a MusicListAction, so the UI holds no search data of its own.
 * The back press, the strip above the sheet and the field's close button all close through the
 * shared dismiss path, which clears focus before calling onClose. Composition order is
 * MusicSearchScreen, then DragHandle, SearchField, SearchFilters and Results.
 */
package app.music

import androidx.compose.ui.focus.FocusManager

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import drawables.DrawableIds
import app.palette.appFontFamily
import kotlinx.coroutines.delay
import app.ids.StringIds
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum

/**
 * Only the top corners are rounded, so the sheet's bottom edge meets the screen edge squarely.
 */
private val sheetShape: Shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
/**
 * Computed once, when the file's top-level values are first initialized, rather than on each
 * recomposition.
 */
private val sheetColor: Color = MusicDefaults.defaultStyle.sheetBackground()

/**
 * Shows the sheet and owns its enter animation and dismissal; onOpenAlbum is passed down unchanged
 * to each result card.
 */
@Composable
fun MusicSearchScreen(viewModel: MusicSearchViewModel, onClose: () -> Unit, onOpenAlbum: (MusicAlbum) -> Unit) {
    // Collected with the lifecycle, so no new states are read while the screen is below its active
    // lifecycle state; state.value is re-read on each recomposition.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    // Saveable so it survives recreation, unlike visible below, which is rebuilt from it.
    var wasShown by rememberSaveable { mutableStateOf(false) }
    // Starts visible when the sheet was already shown before (e.g. after recreation), so it does not animate again
    var visible by remember { mutableStateOf(wasShown) }
    // Runs once after the first composition. On a first open visible goes false to true, so the
    // sheet slides up from one sixth of its own height (a 1200 px sheet starts 200 px low) over
    // 280 ms while fading in over 220 ms. After recreation visible is already true and no enter
    // animation plays.
    LaunchedEffect(Unit) {
        visible = true
        wasShown = true
    }
    // Local overload taking no arguments, so the back press, the top strip and the close button
    // all clear focus before onClose runs; the inner call resolves to the top-level dismiss by its
    // two arguments.
    fun dismiss() = dismiss(focusManager, onClose)
    BackHandler { dismiss() }
    // The 26dp clickable strip is the first child and the sheet is pushed down by the same 26dp,
    // so the strip stays exposed above the sheet as a tap-to-close area over the gradient.
    Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(MusicDefaults.defaultStyle.top(), MusicDefaults.defaultStyle.bottom(), MusicDefaults.defaultStyle.top()))), content = {
        Box(modifier = Modifier.fillMaxWidth().height(26.dp).clickable(onClick = ::dismiss))
        AnimatedVisibility(visible = visible, enter = slideInVertically(tween(280), { it / 6 }) + fadeIn(tween(220)), content = {
            Column(modifier = Modifier.fillMaxSize().padding(top = 26.dp).clip(sheetShape).background(sheetColor).border(1.dp, MusicDefaults.defaultStyle.sheetBorder(), sheetShape), content = {
                DragHandle()
                SearchField(state = state.value, viewModel = viewModel, onClose = ::dismiss)
                SearchFilters(state = state.value, viewModel = viewModel)
                Results(state = state.value, viewModel = viewModel, onOpenAlbum = onOpenAlbum)
            })
        })
    })
}

/**
 * A 42 by 4 dp pill centred at the top of the sheet; it draws only and takes no input.
 */
@Composable
fun DragHandle() {
    Box(modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 2.dp), contentAlignment = Alignment.Center, content = {
        Box(modifier = Modifier.width(42.dp).height(4.dp).clip(CircleShape).background(MusicDefaults.defaultStyle.outline()))
    })
}

/**
 * The text value comes only from state.query, so typing updates the field only after the view
 * model applies SetQuery and new state arrives.
 */
@Composable
fun SearchField(state: MusicSearchState, viewModel: MusicSearchViewModel, onClose: () -> Unit) {
    // Remembered so the same requester stays attached to the TextField across recompositions.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Saveable, so the automatic focus happens once per screen and not again after recreation.
    var focused by rememberSaveable { mutableStateOf(false) }
    // The 300 ms wait outlasts the 280 ms sheet slide. If the composable leaves composition during
    // the wait, the coroutine is cancelled, focused stays false and the next composition tries
    // again.
    LaunchedEffect(Unit) {
        if (!focused) {
            delay(300)
            focusRequester.requestFocus()
            focused = true
        }
    }
    // Looks the locked id up in the platform list; a locked id with no matching platform, or no
    // lock, leaves platform null and the generic hint is used.
    val platform = state.lockedPlatformId?.let({ id -> state.platforms.firstOrNull({ p -> p.id == id }) })
    val title = platform?.title
    // With a locked platform titled "Radio" the hint is the searchIn string formatted with
    // "Radio"; otherwise it is the plain search string.
    val hint = if (title != null) stringResource(StringIds.searchIn, title) else stringResource(StringIds.search)
    // The keyboard's Search action only clears focus, which also closes the keyboard; it sends no
    // action, so the view model learns of the query only through SetQuery on each change.
    Row(modifier = Modifier.fillMaxWidth().padding(start = 12.dp, top = 6.dp, end = 12.dp), verticalAlignment = Alignment.CenterVertically, content = {
        TextField(
            value = state.query,
            onValueChange = { viewModel.handleIntent(MusicListAction.SetQuery(it)) },
            modifier = Modifier.weight(1f).height(56.dp).clip(RoundedCornerShape(18.dp)).border(1.dp, MusicDefaults.defaultStyle.border(), RoundedCornerShape(18.dp)).focusRequester(focusRequester),
            textStyle = TextStyle(color = MusicDefaults.defaultStyle.textPrimary(), fontSize = 14.sp, fontFamily = appFontFamily),
            placeholder = {
                Text(text = hint, color = MusicDefaults.defaultStyle.textMuted(), fontSize = 13.sp, fontFamily = appFontFamily, overflow = TextOverflow.Ellipsis, maxLines = 1)
            },
            leadingIcon = {
                Icon(imageVector = Icons.Filled.Search, contentDescription = null)
            },
            trailingIcon = {
                if (state.query.length > 0) {
                    // Shown only while the query has text; clearing goes through SetQuery("") like
                    // typing, so the view model sees the empty query.
                    IconButton(onClick = { viewModel.handleIntent(MusicListAction.SetQuery("")) }, content = {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    })
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus(true) }),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedTextColor = MusicDefaults.defaultStyle.textPrimary(),
                unfocusedTextColor = MusicDefaults.defaultStyle.textPrimary(),
                focusedContainerColor = MusicDefaults.defaultStyle.surfaceFocused(),
                unfocusedContainerColor = MusicDefaults.defaultStyle.surface(),
                cursorColor = MusicDefaults.defaultStyle.accent(),
                focusedIndicatorColor = MusicDefaults.defaultStyle.indicator(),
                unfocusedIndicatorColor = MusicDefaults.defaultStyle.indicator()
            )
        )
        Spacer(modifier = Modifier.width(6.dp))
        IconButton(onClick = onClose, content = {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        })
    })
}

/**
 * Builds up to two horizontal rows: platforms when the search is unlocked, then album types with
 * an optional clear chip.
 */
@Composable
fun SearchFilters(state: MusicSearchState, viewModel: MusicSearchViewModel) {
    // The platform row is only offered when the search is not bound to one platform
    if (state.lockedPlatformId == null && state.platforms.isNotEmpty()) {
        // The "All" chip passes null as its platform, and it is selected exactly when no platform
        // is selected. Each platform chip is keyed by its id, so the ids must be unique within the
        // list.
        LazyRow(modifier = Modifier.fillMaxWidth().padding(top = 10.dp), contentPadding = PaddingValues(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically, content = {
            item(key = "platform_all", content = {
                PlatformFilterChip(label = stringResource(StringIds.all), platformId = null, selected = state.selectedPlatformId == null, onClick = { viewModel.handleIntent(MusicListAction.SelectPlatform(null)) })
            })
            items(state.platforms, key = { platform -> platform.id }, itemContent = { platform ->
                PlatformFilterChip(label = platform.title, platformId = platform.id, selected = state.selectedPlatformId == platform.id, onClick = { viewModel.handleIntent(MusicListAction.SelectPlatform(platform.id)) })
            })
        })
    }
    // Always shown. The album types follow AlbumType.entries in declaration order, keyed by name,
    // and a tap toggles that type's membership in selectedTypes.
    LazyRow(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), contentPadding = PaddingValues(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically, content = {
        if (state.activeFilterCount > 0) {
            // Placed first and only while at least one filter is active; its label shows
            // activeFilterCount.
            item(key = "clear_filters", content = {
                ClearFiltersChip(count = state.activeFilterCount, onClick = { viewModel.handleIntent(MusicListAction.ClearFilters) })
            })
        }
        items(AlbumType.entries, key = { type -> type.name }, itemContent = { type ->
            AlbumTypeFilterChip(type = type, selected = state.selectedTypes.contains(type), onClick = { viewModel.handleIntent(MusicListAction.ToggleAlbumType(type)) })
        })
    })
}

/**
 * A pill chip with an icon and label; when selected, the fill is the accent colour at 16% alpha,
 * the border is 1.5dp accent, and the label is bold in accent.
 */
@Composable
fun PlatformFilterChip(label: String, platformId: String?, selected: Boolean, onClick: () -> Unit) {
    val context = LocalContext.current
    // Any radius beyond half the chip's height is clamped, so 999.dp gives fully rounded ends
    // whatever the height.
    val chipShape = RoundedCornerShape(999.dp)
    Row(modifier = Modifier.clip(chipShape).background(if (selected) MusicDefaults.defaultStyle.accent().copy(alpha = 0.16f) else MusicDefaults.defaultStyle.surface()).border(if (selected) 1.5.dp else 1.dp, if (selected) MusicDefaults.defaultStyle.accent() else MusicDefaults.defaultStyle.border(), chipShape).musicPressable(onClick = onClick, pressedScale = 0.95f).padding(start = 6.dp, top = 5.dp, end = 12.dp, bottom = 5.dp), horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.CenterVertically, content = {
        if (platformId != null) {
            // The platform id is resolved to its drawable. Null is used only by the "All" chip,
            // which takes the fixed icon below.
            Image(painter = painterResource(platformIconResId(context, platformId)), contentDescription = null, modifier = Modifier.size(22.dp).clip(CircleShape), contentScale = ContentScale.Crop)
        } else {
            // The fixed "All" icon gets an extra 5dp start inset and is smaller than the 22dp
            // platform images, and it is tinted to match the selection state.
            Icon(painter = painterResource(DrawableIds.allPlatforms), contentDescription = null, modifier = Modifier.padding(start = 5.dp).size(16.dp), tint = if (selected) MusicDefaults.defaultStyle.accent() else MusicDefaults.defaultStyle.text())
        }
        Text(text = label, color = if (selected) MusicDefaults.defaultStyle.accent() else MusicDefaults.defaultStyle.text(), fontSize = 12.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal, fontFamily = appFontFamily, maxLines = 1)
    })
}

/**
 * A solid accent pill whose icon and text use the onAccent colour; count fills the clearFilters
 * string.
 */
@Composable
fun ClearFiltersChip(count: Int, onClick: () -> Unit) {
    val chipShape = RoundedCornerShape(999.dp)
    // The press handling sits inside the clip and before the padding, so the whole pill, padding
    // included, responds to taps.
    Row(modifier = Modifier.clip(chipShape).background(MusicDefaults.defaultStyle.accent()).musicPressable(onClick = onClick, pressedScale = 0.95f).padding(horizontal = 11.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically, content = {
        Icon(painter = painterResource(DrawableIds.clearFilters), contentDescription = null, modifier = Modifier.size(12.dp), tint = MusicDefaults.defaultStyle.onAccent())
        Text(text = stringResource(StringIds.clearFilters, count), color = MusicDefaults.defaultStyle.onAccent(), fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = appFontFamily, maxLines = 1)
    })
}

/**
 * Like PlatformFilterChip, but a selected chip uses the type's own colour, at 20% alpha for the
 * fill and in full for the border, icon and label.
 */
@Composable
fun AlbumTypeFilterChip(type: AlbumType, selected: Boolean, onClick: () -> Unit) {
    val chipShape = RoundedCornerShape(999.dp)
    Row(modifier = Modifier.clip(chipShape).background(if (selected) type.color.copy(alpha = 0.2f) else MusicDefaults.defaultStyle.surface()).border(if (selected) 1.5.dp else 1.dp, if (selected) type.color else MusicDefaults.defaultStyle.border(), chipShape).musicPressable(onClick = onClick, pressedScale = 0.95f).padding(horizontal = 11.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically, content = {
        Icon(painter = painterResource(type.icon), contentDescription = null, modifier = Modifier.size(13.dp), tint = if (selected) type.color else MusicDefaults.defaultStyle.textMuted())
        Text(text = type.label, color = if (selected) type.color else MusicDefaults.defaultStyle.text(), fontSize = 12.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal, fontFamily = appFontFamily, maxLines = 1)
    })
}

/**
 * Picks one of four views from the state and drives paging through MusicLoadMoreEffect on a list
 * state that outlives branch switches.
 */
@Composable
fun Results(state: MusicSearchState, viewModel: MusicSearchViewModel, onOpenAlbum: (MusicAlbum) -> Unit) {
    // Remembered above the when, so the scroll position is kept while a loading or error view
    // briefly replaces the list.
    val listState = rememberLazyListState()
    // Paging is offered only when the state has more, nothing is loading, and no error stands. For
    // example, after page 2 fails, hasError stops automatic loading until the user taps Retry.
    val canLoadMore = state.canLoadMore && !state.isLoading && !state.isLoadingMore && !state.hasError
    MusicLoadMoreEffect(listState = listState, hasMore = canLoadMore, onLoadMore = { viewModel.handleIntent(MusicListAction.LoadMore) })
    // Branches are checked in order: isLoading wins even when albums exist, so a fresh load shows
    // the full spinner instead of the old list.
    when {
        state.isLoading -> {
            MusicLoadingState()
        }
        // An error with nothing to show takes the whole area; an error with albums already loaded
        // falls through to the list and shows a footer.
        state.hasError && state.albums.isEmpty() -> {
            MusicErrorState(onRetry = { viewModel.handleIntent(MusicListAction.Retry) })
        }
        // Reached only when not loading and no error stands, so an empty list here means the
        // search found nothing.
        state.albums.isEmpty() -> {
            MusicEmptyState(text = stringResource(StringIds.noResults))
        }
        else -> {
            // The header item showing totalFound has no key. The albums are keyed by id, so ids
            // must be unique, and a card keeps its item state when the list above it changes.
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = {
                item(content = {
                    Text(text = stringResource(StringIds.totalFound, state.totalFound), modifier = Modifier.padding(bottom = 2.dp), color = MusicDefaults.defaultStyle.textMuted(), fontSize = 11.sp, fontFamily = appFontFamily)
                })
                items(state.albums, key = { album -> album.id }, itemContent = { album ->
                    MusicAlbumCard(album = album, onClick = { onOpenAlbum(album) })
                })
                if (state.isLoadingMore) {
                    // A loading-more footer takes precedence over an error footer when both flags
                    // are set.
                    item(content = {
                        Box(modifier = Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center, content = {
                            CircularProgressIndicator()
                        })
                    })
                } else if (state.hasError) {
                    // Retry here keeps the loaded albums visible; the footer appears only when no
                    // load-more is running.
                    item(content = { MusicErrorState(onRetry = { viewModel.handleIntent(MusicListAction.Retry) }) })
                }
            })
        }
    }
}

/** Clears focus, then runs [onDismiss]. */
internal fun dismiss(focusManager: FocusManager, onDismiss: () -> Unit) {
    // Forced, so focus is dropped and the keyboard closes even if the focused field would keep
    // focus, and this happens before onDismiss can remove the field.
    focusManager.clearFocus(true)
    onDismiss()
}
