/*
 * Shows a catalog of Java ME games as a paged grid, and swaps in a details view when a game is
 * selected. J2meScreen collects the view model's state and sends it down to J2meCatalogContent.
 * Every user action travels back up as a J2meIntent. One-shot effects become storage-picker
 * launches, activity starts or toasts. Paging compares the grid's last visible index with the
 * loaded count whenever either changes. A local showSearch flag, raised by the details view's back
 * callback, controls the delete confirmation dialog, and it is cleared whenever the selected game
 * changes.
 */
package feature.j2me

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.palette.AppColors
import app.palette.AppTypography
import coil.ImageLoader
import com.mellemex.uturn.app.shared.j2me.InputSanitizer
import com.mellemex.uturn.app.shared.j2me.J2meGame
import com.mellemex.uturn.app.shared.j2me.J2meGameOrdering
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher
import mvi.CollectMviEffect as CollectEffects
import com.mellemex.uturn.app.R as IconsR
import kotlinx.coroutines.flow.distinctUntilChanged
import navbar.LocalNavBarHeight as LocalBottomBarPadding
import com.mellemex.uturn.app.R

/**
 * Stateless body of the screen: it either shows the selected game's details or the search field,
 * status messages, grid and footer, and reports everything through onIntent.
 */
@Composable
fun J2meCatalogContent(
    state: J2meUiState,
    imageLoader: ImageLoader,
    assetUrl: (String?) -> String?,
    onIntent: (J2meIntent) -> Unit,
    blurredAssetUrl: (String?) -> String? = { null },
    onBack: () -> Unit = {},
) {
    // One grid state serves three uses: the scroll reset on new searches, the load-more watcher
    // below, and each card's scrolling flag.
    val pager = rememberLazyGridState()
    // A new search query starts the list from the top.
    LaunchedEffect(state.search) {
        pager.scrollToItem(0)
    }
    // Asks for the next page whenever the last visible item changes.
    LaunchedEffect(pager, state.games.size, state.loading, state.more, state.error, state.selected?.id) {
        // The grid is not composed while details are shown, so no paging is attempted then.
        // Clearing the selection changes a key and restarts this watcher.
        if (state.selected != null) return@LaunchedEffect
        // The index is -1 before anything is laid out. distinctUntilChanged stops small scrolls
        // within the same last item from asking again. Because the effect restarts when size,
        // loading, more, error or selection change, the lambda always sees current values.
        snapshotFlow { pager.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            .distinctUntilChanged()
            .collect { lastIndex ->
                if (shouldLoadMore(state.games.size, lastIndex, state.loading, state.more, state.error)) {
                    // Whether to ask is left entirely to shouldLoadMore, given the loaded count,
                    // the last visible index and the three flags.
                    onIntent(CatalogIntent.LoadMore)
                }
            }
    }
    // Read once so the item list and the footer's emptiness check see the same list in this
    // composition.
    val games = state.games
    // Forces right-to-left layout for the whole screen, so grid columns fill from the right and
    // paddings with start/end mirror.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
    Box(modifier = Modifier.fillMaxSize().background(AppTheme.background)) {
            // A selected game replaces the whole list. key(game.id) throws away the details view's
            // remembered state when a different game is selected.
            state.selected?.let { game ->
                key(game.id) {
                    // The blurred backdrop comes from the cover asset id that J2meGameOrdering
                    // picks. With the default blurredAssetUrl it is always null.
                    J2meDetailsScreen(
                        game,
                        state,
                        imageLoader,
                        assetUrl,
                        blurredAssetUrl(J2meGameOrdering.findValidCoverAssetId(game)),
                        onIntent,
                        onBack,
                    )
                }
            } ?: run {
            Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                if (state.searchOpen) {
                    // Every keystroke goes to the view model unchanged. Validation happens there
                    // and in the field's hint.
                    J2meSearchField(state.search) { searchQueryChanged(onIntent, it) }
                }
                if (state.cached) Text(stringResource(R.string.j2me_catalog_cached), modifier = Modifier.padding(vertical = 8.dp), color = AppTheme.secondaryText, fontSize = 13.sp, fontFamily = AppTheme.fontFamily)
                // The empty or error text appears only for a query that normalizeValid accepts. An
                // invalid query shows only the field's own hint.
                if (state.games.isEmpty() && !state.loading && InputSanitizer.normalizeValid(state.search) != null) {
                    Text(text = stringResource(if (state.error) R.string.j2me_catalog_error else R.string.j2me_catalog_empty), modifier = Modifier.padding(vertical = 20.dp), color = AppTheme.primaryText, fontFamily = AppTheme.fontFamily)
                    // Retry after an empty result sends Reload rather than LoadMore.
                    if (state.error) TextButton(onClick = { onIntent(CatalogIntent.Reload) }) { Text(stringResource(R.string.j2me_catalog_retry)) }
                }
                // Adaptive columns fit as many 156dp-minimum cells as the width allows. For
                // example, 360dp minus 32dp padding leaves 328dp, and (328+14)/(156+14) gives 2
                // columns of 157dp. The bottom padding adds the nav bar height so the footer
                // clears it.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(156.dp),
                    modifier = Modifier.weight(1f),
                    state = pager,
                    contentPadding = PaddingValues(top = 16.dp, bottom = LocalBottomBarPadding.current + 24.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // Stable id keys keep each card's state across page appends. A lazy grid
                    // rejects duplicate keys, so two games with the same id would throw.
                    items(
                        games,
                        key = { it.id },
                        contentType = { "java-game" },
                    ) { item ->
                        J2meGameCard(
                            item,
                            imageLoader,
                            assetUrl(item.icon ?: item.cover),
                            item.id in state.installedIds,
                            state.downloads[item.id],
                            assetUrl(item.screenshots.firstOrNull() ?: item.cover ?: item.icon),
                            !pager.isScrollInProgress,
                        ) { onIntent(CatalogIntent.SelectGame(item)) }
                    }
                    // The footer spans all columns, so it always sits on its own row below the
                    // last game.
                    item(span = { GridItemSpan(maxLineSpan) }, contentType = "java-footer") { games.gridFooter(state, onIntent, modifier = Modifier) }
                }
            }
            }
    }
    }
}

/**
 * Wraps the raw text in a SearchQuery intent.
 */
private fun searchQueryChanged(onIntent: (J2meIntent) -> Unit, value: String) = onIntent(CatalogIntent.SearchQuery(value))

/**
 * The receiver list is used only for its emptiness check.
 */
@Composable
fun List<J2meGame>.gridFooter(state: J2meUiState, onIntent: (J2meIntent) -> Unit, modifier: Modifier) {
    Box(modifier = modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
        // Loading wins over everything. An error with no games shows nothing here, because that
        // case is handled by the message above the grid.
        when {
            state.loading -> CircularProgressIndicator(modifier = Modifier.size(24.dp), color = AppColors.darkText)
            // One button serves both cases: with error set it reads retry and sends Reload,
            // otherwise it reads load more and sends LoadMore.
            state.more || (state.error && isNotEmpty()) -> TextButton(onClick = { if (state.error) onIntent(CatalogIntent.Reload) else onIntent(CatalogIntent.LoadMore) }) { Text(if (state.error) stringResource(R.string.j2me_catalog_retry) else stringResource(R.string.j2me_catalog_load_more), color = AppTheme.primaryText, fontFamily = AppTheme.fontFamily) }
        }
    }
}

/**
 * Connects GameCatalogViewModel to the UI: it turns state into composables, effects into platform
 * calls, and back presses into intents.
 */
@Composable
fun J2meScreen(viewModel: GameCatalogViewModel, imageLoader: ImageLoader, onBack: () -> Unit) {
    // Collection pauses while the lifecycle is below STARTED, so state emitted then is picked up
    // on return.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    // Kept across configuration changes. It only decides whether the delete dialog is shown.
    var showSearch by rememberSaveable { mutableStateOf(false) }

    // Back closes the innermost layer first: details, then the open search, and only then leaves
    // the screen.
    val handleBack: () -> Unit = {
        when {
            state.selected != null -> viewModel.onIntent(CatalogIntent.ClearSelection)
            state.searchOpen -> viewModel.onIntent(CatalogIntent.ToggleSearch)
            else -> onBack()
        }
    }
    BackHandler(onBack = handleBack)

    // Sent on every resume, including the first and any return from a launched game or the storage
    // picker.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.onIntent(CatalogIntent.Start) }

    // Runs on entering, leaving or switching details. It drops any pending dialog so it cannot
    // carry over to another game, and hides the keyboard when details open.
    LaunchedEffect(state.selected?.id) {
        showSearch = false
        if (state.selected != null) keyboard?.hide()
    }

    // Each effect is handled once, using the current context for the picker, the activity start
    // and the toasts.
    CollectEffects(viewModel.effects) { effect ->
        when (effect) {
            CatalogEffect.RequestStorage -> StorageFrameworkPickerLauncher.launch(context)

            is CatalogEffect.Launch -> context.startActivity(effect.intent)
            // Launch and action failures use separate messages; both are shown as long toasts.
            CatalogEffect.LaunchFailed -> Toast.makeText(
                context,
                R.string.j2me_launch_failed,
                Toast.LENGTH_LONG
            ).show()

            CatalogEffect.ActionFailed -> Toast.makeText(
                context,
                R.string.j2me_generic_error,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // Gets the same back handler as the system back button, so both follow the same order.
    J2meNavigation(state, viewModel::onIntent, handleBack)

    // The details view's back callback here raises the dialog flag instead of navigating.
    J2meCatalogContent(
        state = state,
        imageLoader = imageLoader,
        assetUrl = viewModel::assetUrl,
        onIntent = viewModel::onIntent,
        blurredAssetUrl = viewModel::blurredAssetUrl,
        onBack = { showSearch = true },
    )

    // Confirming clears the flag before sending Delete. Dismissing only clears the flag. The
    // dialog never shows without a selected game.
    if (showSearch && state.selected != null) J2meDeleteConfirmation({ showSearch = false; viewModel.onIntent(CatalogIntent.Delete) }, { showSearch = false })
}

/**
 * Focuses itself and opens the keyboard once each time it enters composition, which happens when
 * searchOpen becomes true.
 */
@Composable
fun J2meSearchField(value: String, onChange: (String) -> Unit) {
    // Remembered so the same requester is attached to the field and used by the effect.
    val requester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    LaunchedEffect(Unit) {
        requester.requestFocus()
        keyboard?.show()
    }
    val shape = RoundedCornerShape(18.dp)
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
        OutlinedTextField(
            value = value,
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth().height(56.dp).clip(shape).border(1.dp, Color(0xFF26344C), shape).focusRequester(requester),
            textStyle = AppTypography.bodyLarge.copy(color = AppColors.textPrimary, fontFamily = AppTheme.fontFamily),
            placeholder = { Text(stringResource(R.string.j2me_search_placeholder), overflow = TextOverflow.Ellipsis, maxLines = 1, style = AppTypography.bodyMedium.copy(color = AppColors.lightBlue.copy(alpha = 0.7f), fontFamily = AppTheme.fontFamily)) },
            leadingIcon = { Icon(painterResource(IconsR.drawable.ic_search), contentDescription = null, modifier = Modifier.size(20.dp), tint = AppColors.darkText) },
            trailingIcon = { if (value.isNotEmpty()) IconButton(onClick = { onChange("") }) { Icon(painterResource(IconsR.drawable.ic_clear), contentDescription = stringResource(R.string.j2me_search_clear), modifier = Modifier.size(18.dp), tint = AppColors.lightBlue) } },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { keyboard?.hide() }),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = AppColors.textPrimary,
                unfocusedTextColor = AppColors.textPrimary,
                focusedContainerColor = Color(0xFF141C2E),
                unfocusedContainerColor = Color(0xFF121826),
                cursorColor = AppColors.darkText,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
            ),
        )
        // The hint appears whenever normalizeValid rejects the current text, alongside the field
        // rather than instead of it.
        if (InputSanitizer.normalizeValid(value) == null) Text(text = stringResource(R.string.j2me_search_invalid), modifier = Modifier.padding(start = 8.dp, top = 6.dp), color = AppColors.lightBlue.copy(alpha = 0.7f), fontSize = 13.sp, fontFamily = AppTheme.fontFamily)
    }
}
