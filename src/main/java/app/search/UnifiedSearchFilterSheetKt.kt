/*
 * Shows a modal filter sheet for search, where platforms, genres and a multiplayer switch are
 * edited in a local draft before being applied to the SearchViewModel. The draft starts from the
 * view model's applied filters. Each change to the draft is sent as a preview action, so the
 * action bar can show a live result count. Only the Done button sends the draft as the real
 * filters. The preview is cleared when the sheet leaves composition. Facet counts from the view
 * model decide which chips and genre cards can be picked, and hideSystemBars keeps the sheet's
 * window immersive while it animates.
 */
package app.search


import com.mellemex.uturn.app.R
import app.launch.GameGenre
import app.palette.AppColors
import app.palette.appFontFamily
import app.palette.appTypography
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Hosts the whole sheet. filterState is the draft that every picker reads and replaces. Pickers
 * never talk to the view model directly; only the effects below and the action bar do. Dismissing
 * by swipe, scrim or the close icon calls onDismiss without SetFilters, so draft edits made before
 * that are dropped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun UnifiedSearchFilterSheet(
    viewModel: SearchViewModel,
    onDismiss: () -> Unit,
) {
    // Skipping the partial state makes the sheet open straight to fully expanded, with no
    // half-height stop.
    val androidSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val sheetState by viewModel.uiState.collectAsStateWithLifecycle()
    val facets = sheetState.facets
    val filterPreview = sheetState.filterPreview
    val appliedFilters = sheetState.filters
    val view = LocalView.current
    // remember has no key, so the draft copies appliedFilters only on first composition. Later
    // emissions of uiState with new filters do not overwrite edits in progress.
    var filterState by remember { mutableStateOf(appliedFilters) }

    // Refresh the result preview whenever the draft filters change
    LaunchedEffect(filterState) {
        // This runs once on entry with the initial draft and again each time a new filterState
        // value, not equal to the old one, is assigned. Repeated edits cancel the previous
        // coroutine before it restarts.
        viewModel.dispatch(FilterAction.SetPreviewFilters(filterState))
    }

    DisposableEffect(Unit) {
        // Sending null on dispose clears the preview request, so it does not outlive the sheet
        // whether it was applied or dismissed.
        onDispose { viewModel.dispatch(FilterAction.SetPreviewFilters(null)) }
    }

    // SideEffect runs after every successful recomposition, so immersive mode is re-asserted
    // whenever uiState or the draft changes.
    SideEffect { hideSystemBars(view) }

    // Re-apply immersive mode whenever the sheet changes state
    LaunchedEffect(androidSheetState.currentValue, androidSheetState.targetValue) {
        // Keying on both currentValue and targetValue reruns this when an animation starts and
        // again when it settles, e.g. Hidden to Expanded and then Expanded at rest.
        hideSystemBars(view)
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = androidSheetState,
        containerColor = Color(0xFF0D1220),
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 6.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.search_filter_title),
                    style = appTypography.titleMedium.copy(
                        color = AppColors.primaryText,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily,
                    ),
                )
                IconButton(onClick = onDismiss) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = AppColors.textSecondary,
                    )
                }
            }

            // weight(1f, fill = false) lets the list be only as tall as its content but caps it at
            // the space left. This keeps the action bar below it on screen when the sections
            // overflow.
            LazyColumn(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // When the view model reports locked platforms, the platform section is left out
                // entirely, so the draft's platformIds can only change through Reset.
                if (!sheetState.hasLockedPlatforms) {
                    item {
                        SheetSection(
                            title = stringResource(R.string.search_filter_platforms),
                            iconRes = R.drawable.ic_platform,
                        ) {
                            PlatformPicker(
                                selectedPlatformIds = filterState.platformIds,
                                platformCounts = facets.platformCounts,
                                onSelectionChange = { filterState = filterState.copy(platformIds = it) },
                            )
                        }
                    }
                }

                item {
                    SheetSection(
                        title = stringResource(R.string.search_filter_genres),
                        iconRes = R.drawable.ic_genre,
                    ) {
                        GenrePicker(
                            selectedGenres = filterState.genres,
                            genreCounts = facets.genreCounts,
                            onGenreClick = { genre ->
                                val updated = if (genre in filterState.genres) {
                                    filterState.genres - genre
                                } else {
                                    filterState.genres + genre
                                }
                                filterState = filterState.copy(genres = updated)
                            },
                        )
                    }
                }

                item {
                    SheetSection(
                        title = stringResource(R.string.search_filter_multiplayer),
                        iconRes = R.drawable.ic_multiplayer,
                    ) {
                        // enabled here is the current on/off state of the multiplayer filter, not
                        // whether the card can be tapped.
                        MultiplayerCard(
                            enabled = filterState.multiplayerOnly,
                            count = facets.multiplayerCount,
                            onToggle = { filterState = filterState.copy(multiplayerOnly = it) },
                        )
                    }
                }

                item { Spacer(modifier = Modifier.height(8.dp)) }
            }

            SheetActionBar(
                filterPreview = filterPreview,
                onReset = { filterState = sheetState.lockedFilters },
                onApply = {
                    viewModel.dispatch(FilterAction.SetFilters(filterState))
                    onDismiss()
                },
            )
        }
    }
}

/**
 * Section heading with a 16dp tinted icon and a bold title, followed by a 10dp gap and the
 * caller's content.
 */
@Composable
private fun SheetSection(
    title: String,
    iconRes: Int,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = AppColors.defaultAccent,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = title,
                style = appTypography.titleSmall.copy(
                    color = AppColors.primaryText,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                ),
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        content()
    }
}

/**
 * Wrapping chip row. It never mutates state itself and reports a whole new set through
 * onSelectionChange.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PlatformPicker(
    selectedPlatformIds: Set<String>,
    platformCounts: Map<String, Int>,
    onSelectionChange: (Set<String>) -> Unit,
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // An empty set means no platform restriction, so this chip shows selected exactly when
        // nothing is picked, and tapping it clears the set.
        PlatformChip(
            label = stringResource(R.string.search_filter_all_platforms),
            iconRes = null,
            selected = selectedPlatformIds.isEmpty(),
            enabled = true,
            onClick = { onSelectionChange(emptySet()) },
        )
        PlatformCatalog.platforms.forEach { platform ->
            val count = platformCounts[platform.id] ?: 0
            val selected = platform.id in selectedPlatformIds
            // count=0 且未选中时禁用；已选中时即使 count=0 也允许取消
            val enabled = platformCounts.isEmpty() || count > 0 || selected
            // An empty counts map means counts are not known, so every chip stays enabled.
            // Example: counts {a=3}; an unselected platform b has count 0 and is disabled, while b
            // already selected stays enabled so it can be removed.
            PlatformChip(
                label = platform.nameEn,
                iconRes = platform.iconRes,
                selected = selected,
                enabled = enabled,
                onClick = {
                    onSelectionChange(
                        if (platform.id in selectedPlatformIds) {
                            selectedPlatformIds - platform.id
                        } else {
                            selectedPlatformIds + platform.id
                        }
                    )
                },
            )
        }
    }
}

/**
 * Pill-shaped chip. Selection drives background, border width and colour, label colour and weight.
 * enabled only fades the content and blocks clicks.
 */
@Composable
private fun PlatformChip(
    label: String,
    iconRes: Int?,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The Int overload takes a percentage, so 50 rounds each end fully into a pill at any chip
    // size.
    val shape = RoundedCornerShape(50)
    // Disabled chips draw icon and label at 35% opacity. The background and border keep full
    // colour.
    val alpha = if (enabled) 1f else 0.35f
    Row(
        modifier = Modifier
            .clip(shape)
            .background(if (selected) AppColors.defaultAccent.copy(alpha = 0.14f) else Color(0xFF151D2E))
            .border(
                if (selected) 1.5.dp else 1.dp,
                if (selected) AppColors.defaultAccent else Color(0xFF26344C),
                shape,
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null iconRes falls back to the generic platform icon, which is used by the
        // all-platforms chip. That fallback is tinted, while real platform images only get the
        // alpha.
        if (iconRes != null) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                alpha = alpha,
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.ic_platform),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = (if (selected) AppColors.accent else AppColors.textSecondary).copy(alpha = alpha),
            )
        }
        Text(
            text = label,
            style = appTypography.labelMedium.copy(
                color = (if (selected) AppColors.defaultAccent else AppColors.primaryText).copy(alpha = alpha),
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                fontFamily = appFontFamily,
            ),
        )
    }
}

/**
 * Two-column grid of genre cards. enabled is passed as genreCounts.isNotEmpty(), meaning counts
 * are known, and each card combines it with its own count.
 */
@Composable
private fun GenrePicker(
    selectedGenres: Set<GameGenre>,
    genreCounts: Map<GameGenre, Int>,
    onGenreClick: (GameGenre) -> Unit,
) {
    // With no counts, genres keep enum order. Otherwise they sort by count, highest first, and the
    // stable sort keeps enum order for ties. Example: entries A,B,C with counts {B=5, A=2} gives
    // B, A, C. The result is recomputed only when the map changes.
    val sorted = remember(genreCounts) {
        if (genreCounts.isEmpty()) {
            GameGenre.entries.toList()
        } else {
            GameGenre.entries.sortedByDescending { genreCounts[it] ?: 0 }
        }
    }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // chunked(2) pairs the sorted genres row by row. With five genres the last row holds one
        // card.
        sorted.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { genre ->
                    GenreBannerCard(
                        genre = genre,
                        count = genreCounts[genre],
                        selected = genre in selectedGenres,
                        enabled = genreCounts.isNotEmpty(),
                        onClick = { onGenreClick(genre) },
                        modifier = Modifier.weight(1f),
                    )
                }
                // Fill remaining space if odd
                if (row.size == 1) {
                    // The spacer takes the empty half, so a lone last card keeps the same width as
                    // the others instead of stretching across the row.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Banner card for one genre. count may be null when the genre is absent from the counts map, which
 * disables it unless counts are unknown or it is selected.
 */
@Composable
private fun GenreBannerCard(
    genre: GameGenre,
    count: Int?,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Here enabled means counts are known, so !enabled keeps every card clickable. Example: counts
    // known, count null, not selected gives 0 > 0 false, and the card is disabled and dimmed; the
    // same card once selected stays clickable so it can be deselected.
    val genreEnabled = (count ?: 0) > 0 || !enabled || selected
    val shape = RoundedCornerShape(14.dp)
    Box(
        modifier = modifier
            .height(72.dp)
            .clip(shape)
            .border(
                (if (selected) 2 else 1).dp,
                if (selected) AppColors.defaultAccent else Color(0xFF1F2A3A),
                shape,
            )
            .clickable(enabled = genreEnabled, onClick = onClick),
    ) {
        // Cropping fills the fixed 72dp height at any card width. The gradient on top goes from
        // dark on the label side to lighter on the right.
        Image(
            painter = painterResource(genre.bannerRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Darken the banner so the label stays readable
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(Brush.horizontalGradient(listOf(Color(0xE60B0F16), Color(0x660B0F16)))),
        )
        // This extra dark layer is the only visual sign of a disabled card. The label keeps its
        // colours.
        if (!genreEnabled) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color(0xA60B0F16)),
            )
        }
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = 12.dp),
        ) {
            Text(
                text = genre.label,
                style = appTypography.labelLarge.copy(
                    color = if (selected) AppColors.defaultAccent else Color.White,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                ),
            )
            // The count line appears only for a positive count. Null and zero both hide it.
            if (count != null && count > 0) {
                Text(
                    text = stringResource(R.string.search_filter_genre_count, count),
                    style = appTypography.labelSmall.copy(
                        color = AppColors.textSecondary.copy(alpha = 0.8f),
                        fontFamily = appFontFamily,
                    ),
                )
            }
        }
        // The check mark is pinned to the top-right corner so it does not overlap the left-aligned
        // label.
        if (selected) {
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(16.dp),
                tint = AppColors.defaultAccent,
            )
        }
    }
}

/**
 * The whole row and the Switch both toggle the filter, and each passes the opposite of the current
 * state to onToggle. count only feeds the subtitle; the card is never disabled.
 */
@Composable
private fun MultiplayerCard(
    enabled: Boolean,
    count: Int?,
    onToggle: (Boolean) -> Unit,
) {
    val shape = RoundedCornerShape(14.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(Color(0xFF151D2E))
            .border(
                if (enabled) 1.5.dp else 1.dp,
                if (enabled) AppColors.defaultAccent else Color(0xFF26344C),
                shape,
            )
            .clickable { onToggle(!enabled) }
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_multiplayer),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = if (enabled) AppColors.accent else AppColors.textSecondary,
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.search_filter_multiplayer_only),
                style = appTypography.titleSmall.copy(
                    color = Color.White,
                    fontFamily = appFontFamily,
                ),
            )
            // As with genres, the subtitle is shown only when the count is positive.
            if (count != null && count > 0) {
                Text(
                    text = stringResource(R.string.search_filter_multiplayer_count, count),
                    style = appTypography.labelSmall.copy(
                        color = AppColors.textSecondary,
                        fontFamily = appFontFamily,
                    ),
                )
            }
        }
        Switch(
            checked = enabled,
            onCheckedChange = onToggle,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.Black,
                checkedTrackColor = AppColors.defaultAccent,
                checkedBorderColor = AppColors.defaultAccent,
                uncheckedThumbColor = AppColors.textSecondary,
                uncheckedTrackColor = Color(0xFF1B2431),
                uncheckedBorderColor = Color(0xFF314156),
            ),
        )
    }
}

/**
 * Footer with a divider, a Reset button and a Done button whose state and text come from the
 * preview. Both buttons only call back, and the sheet decides what they do.
 */
@Composable
private fun SheetActionBar(
    filterPreview: FilterPreviewState,
    onReset: () -> Unit,
    onApply: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFF223047)),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Reset button
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFF1B2431))
                    .clickable(onClick = onReset)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                Text(
                    text = stringResource(R.string.search_filter_reset),
                    style = appTypography.labelLarge.copy(
                        color = Color.White,
                        fontFamily = appFontFamily,
                    ),
                )
            }

            // Done button
            val enabled = filterPreview.count != 0 || filterPreview.isLoading
            // Done is disabled only when the preview says exactly zero results and is not loading.
            // A null count, meaning not known yet, leaves it enabled. Example: count 0 and loading
            // false gives a faded, unclickable button.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (!enabled) AppColors.defaultAccent.copy(alpha = 0.35f) else AppColors.defaultAccent)
                    .clickable(enabled = enabled, onClick = onApply)
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The spinner sits before the label while a preview request is running, and
                    // the label keeps showing the last count.
                    if (filterPreview.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(14.dp),
                            color = Color.Black,
                            strokeWidth = 2.dp,
                        )
                    }
                    Text(
                        text = if (filterPreview.count != 0 || filterPreview.isLoading) {
                            if (filterPreview.count != null) {
                                stringResource(R.string.search_filter_show_results_count, filterPreview.count)
                            } else {
                                stringResource(R.string.search_filter_show_results)
                            }
                        } else {
                            stringResource(R.string.search_filter_no_results)
                        },
                        style = appTypography.labelLarge.copy(
                            color = Color.Black,
                            fontWeight = FontWeight.Bold,
                            fontFamily = appFontFamily,
                        ),
                    )
                }
            }
        }

        // Bottom spacing below the buttons.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Makes the dialog window that hosts view immersive. If the view's parent is not a
 * DialogWindowProvider it does nothing, so calling it repeatedly from effects causes no harm.
 */
@Suppress("DEPRECATION")
internal fun hideSystemBars(view: View) {
    val window = (view.parent as? DialogWindowProvider)?.window
    if (window != null) {
        val decorView = window.decorView
        // Turning off decor fitting lets content draw under the bar areas instead of being inset
        // by them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Both the legacy visibility flags and the compat insets controller are set. Sticky
        // immersive plus show-by-swipe means a swipe reveals the bars only briefly.
        decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
        val controller = WindowInsetsControllerCompat(window, decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // The posted block runs after the current message is handled. It sets the flags again,
        // then requests fresh insets and a layout pass on both the decor view and the given view,
        // so the layout reflects the hidden bars.
        decorView.post {
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )
            ViewCompat.requestApplyInsets(decorView)
            decorView.requestLayout()
            ViewCompat.requestApplyInsets(view)
            view.requestLayout()
        }
    }
}
