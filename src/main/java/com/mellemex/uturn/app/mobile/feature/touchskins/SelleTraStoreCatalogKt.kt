/*
 * Renders the catalog tab of a skin store as a Compose screen. It first picks a loading, error,
 * offline or content state from a SelleTraStoreUiState, then shows the content as an adaptive grid
 * of full-width section rows followed by skin cards. StoreCatalogTab derives three lists from
 * state.entries through groupEntries, filterByPlatform and filterInstalled, and wraps each in
 * remember so they are rebuilt only when the entries or the selected platform change. The selected
 * platform is rememberSaveable state and is changed only by the callback passed to
 * PlatformFilters. User actions leave through onOpen, onRetry and onBrowseInstalled, so opening,
 * reloading and navigation are left to the caller.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R as IconR
import navbar.LocalNavBarHeight as LocalBottomBarPadding
import app.palette.AppColors
import com.mellemex.uturn.app.R
import selletra.InstalledSkinsRow
import app.selletra.FeaturedRail
import app.selletra.PlatformFilter
import app.selletra.SelleTraStoreEntry
import app.selletra.SelleTraStoreUiState
import app.selletra.platformIconRes
import util.formatSize

/**
 * The branches are checked in order and the first match wins. Loading with no entries shows the
 * loading view. Offline with no installed skins shows a full error. Any other offline case shows
 * the placeholder, and everything else shows the grid. For example, loading=true with entries
 * already present and offline=false reaches the grid, so the old entries stay visible while
 * loading.
 */
@Composable
fun StoreCatalogTab(
    state: SelleTraStoreUiState,
    onRetry: () -> Unit,
    onOpen: (SelleTraStoreEntry) -> Unit,
    onBrowseInstalled: () -> Unit
) {
    // Selected platform id; null means "all platforms"
    var selectedPlatform by rememberSaveable { mutableStateOf<String?>(null) }
    // Keyed on the entries alone, so the counts on the platform pills always cover every entry,
    // not just the currently filtered list.
    val platforms = remember(state.entries) { groupEntries(state.entries) }

    // A null selection passes every entry through; a change of either key rebuilds the list on the
    // next recomposition.
    val filtered = remember(state.entries, selectedPlatform) {
        filterByPlatform(state.entries, selectedPlatform)
    }
    val installedEntries = remember(state.entries) {
        filterInstalled(state.entries)
    }

    when {
        // Loading is checked before offline, so a first load with no entries shows the loading
        // view even when offline is also set.
        state.loading && state.entries.isEmpty() -> StoreLoading()
        // A null error is replaced so StoreError always receives a non-null String.
        state.offline && state.installed.isEmpty() -> StoreError(state.error ?: "", onRetry)
        state.offline -> OfflineStorePlaceholder(onRetry, onBrowseInstalled)
        else -> LazyVerticalGrid(
            columns = GridCells.Adaptive(164.dp),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 18.dp,
                top = 14.dp,
                end = 18.dp,
                bottom = 24.dp + LocalBottomBarPadding.current
            ),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // A non-fatal error is shown as a banner above the content, and the rest of the grid
            // still renders beneath it.
            if (state.error != null) {
                // maxCurrentLineSpan makes this item fill the whole row, however many columns the
                // adaptive 164.dp minimum produces on the current width.
                item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                    InlineError(state.error ?: "", onRetry)
                }
            }
            // The store's featured skins, in a row of their own above the installed section.
            val featured = state.entries.filter { it.item.featured }
            if (featured.isNotEmpty()) {
                item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                    Column {
                        SectionHeader(IconR.drawable.ic_star_filled, stringResource(R.string.skin_featured), AppColors.highlight)
                        Spacer(Modifier.height(10.dp))
                        FeaturedRail(featured, onOpen)
                    }
                }
            }
            // Built from the installed flag on each entry; the section is left out entirely when
            // no entry has that flag set.
            if (installedEntries.isNotEmpty()) {
                item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                    Column {
                        SectionHeader(
                            IconR.drawable.ic_installed,
                            stringResource(R.string.installed_skins),
                            AppColors.highlight
                        )
                        Spacer(Modifier.height(10.dp))
                        InstalledSkinsRow(installedEntries, onOpen)
                    }
                }
            }
            // The platform row is always emitted, even when the filter matches nothing, so the
            // user can still switch back to All.
            item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                Column {
                    SectionHeader(
                        IconR.drawable.ic_platforms,
                        stringResource(R.string.platforms),
                        AppColors.sectionAccent
                    )
                    Spacer(Modifier.height(10.dp))
                    PlatformFilters(platforms, selectedPlatform) { selectedPlatform = it }
                }
            }
            // Also reached when state.entries is empty, because filtering an empty list gives an
            // empty list.
            if (filtered.isEmpty()) {
                item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                    Text(
                        stringResource(R.string.no_matching_skins),
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                // Keys are the item ids, so the ids must be unique within filtered; the lazy grid
                // rejects duplicate keys.
                items(
                    items = filtered,
                    key = { it.item.id }
                ) { entry ->
                    SkinCard(entry) { onOpen(entry) }
                }
            }
        }
    }
}

/**
 * The All pill comes first and carries no count or icon. Each platform pill is marked selected by
 * comparing its id with the selected value, and a null selection highlights All.
 */
@Composable
fun PlatformFilters(
    platforms: List<PlatformFilter>,
    selected: String?,
    onSelect: (String?) -> Unit
) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            FilterPill(stringResource(R.string.all), null, selected == null) { onSelect(null) }
        }
        // groupEntries makes one filter per distinct platform, so these keys do not repeat.
        items(platforms, key = { it.id }) { filter ->
            FilterPill(filter.name, filter.count, selected == filter.id, filter.iconRes) {
                onSelect(filter.id)
            }
        }
    }
}

/**
 * The card border switches to the accent colour only while the install state is Active. Three
 * overlays sit on a square preview: an installed badge at top-left, a store badge at top-right and
 * the install status at bottom-left.
 */
@Composable
fun SkinCard(entry: SelleTraStoreEntry, onClick: () -> Unit) {
    // clip comes before clickable, so the touch feedback stays inside the rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .clickable(onClick = onClick)
            .background(AppColors.cardBackground)
            .border(
                1.dp,
                if (entry.installState is InstallState.Active) AppColors.accent else AppColors.cardBorder,
                RoundedCornerShape(18.dp)
            )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(Color(0xFF080D15))
        ) {
            // Only the first preview URL is used, and null is passed when previewUrls is empty.
            SelleTraScreenshot(
                entry.item.previewUrls.firstOrNull(),
                entry.item.id,
                entry.item.name,
                ContentScale.Crop,
                Modifier.fillMaxSize()
            )
            // Driven by the item's installed flag, which is separate from the installState that
            // controls the bottom badge.
            if (entry.item.installed) {
                StorePill(
                    stringResource(R.string.installed_badge),
                    AppColors.highlight,
                    Modifier.align(Alignment.TopStart).padding(9.dp)
                )
            }
            // Shown on every card without a condition.
            StorePill(
                stringResource(R.string.store_card_badge),
                AppColors.highlight,
                Modifier.align(Alignment.TopEnd).padding(9.dp)
            )
            // Any install state other than NotInstalled gets a status badge.
            if (entry.installState != InstallState.NotInstalled) {
                Box(Modifier.align(Alignment.BottomStart).padding(9.dp)) {
                    InstallStatusBadge(entry.installState)
                }
            }
        }
        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
            Text(
                entry.item.name,
                color = AppColors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                entry.item.subtitle,
                color = AppColors.textSecondary.copy(alpha = 0.6f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(Modifier.height(8.dp))
            PlatformBadge(
                platformIconRes(entry.item.platform, entry.item.iconKey),
                entry.item.platformName
            )
            Spacer(Modifier.height(5.dp))
            MetaIconText(IconR.drawable.ic_storage, entry.item.size.formatSize())
        }
    }
}

/**
 * groupBy keeps groups in the order each platform first appears, so the pills follow entry order.
 * For example, platforms a, b, a give a pill for a with count 2 and then one for b with count 1.
 * The display name and icon key come from the first entry of each group, and first() cannot fail
 * here because groupBy never produces an empty group.
 */
fun groupEntries(entries: List<SelleTraStoreEntry>): List<PlatformFilter> =
    entries.groupBy { it.item.platform }.map { (name, list) ->
        PlatformFilter(
            name,
            list.first().item.platformName,
            list.size,
            platformIconRes(name, list.first().item.iconKey)
        )
    }

/* ---------- installed filter ---------- */
fun filterInstalled(entries: List<SelleTraStoreEntry>): List<SelleTraStoreEntry> =
    entries.filter { it.item.installed }

/* ---------- platform filter ---------- */
fun filterByPlatform(
    entries: List<SelleTraStoreEntry>,
    platform: String?
): List<SelleTraStoreEntry> =
    entries.filter { platform == null || it.item.platform == platform }

/* ---------- filter chip ---------- */
@Composable
fun FilterPill(
    text: String,
    count: Int?,
    selected: Boolean,
    iconRes: Int? = null,
    onClick: () -> Unit
) {
    // The selected pill is filled with the accent colour; its text switches to black further down
    // so it stays readable on that fill.
    val bg = if (selected) AppColors.accent else AppColors.cardBackground

    // RoundedCornerShape(50) means 50 percent corners, which turns the surface into a full pill.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(50),
        color = bg,
        border = BorderStroke(
            1.dp,
            if (selected) AppColors.accent else AppColors.cardBorder,
        ),
    ) {
        Row(modifier = Modifier.padding(horizontal = 13.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Only platform pills pass an icon; the All pill has none, so this image and spacer
            // are skipped for it.
            if (iconRes != null) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(15.dp)
                )
                Spacer(Modifier.width(6.dp))
            }
            Text(
                text,
                color = if (selected) Color.Black else AppColors.textSecondary,
                style = MaterialTheme.typography.labelMedium
            )
            // The All pill passes a null count, so only platform pills show their number in
            // parentheses.
            if (count != null) {
                Spacer(Modifier.width(4.dp))
                Text(
                    "($count)",
                    color = if (selected) Color.Black.copy(alpha = 0.55f) else AppColors.textSecondary.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

/**
 * Shown only when the store is offline but installed skins exist, so the user can open what is
 * already installed or try the store again.
 */
@Composable
fun OfflineStorePlaceholder(
    onRetry: () -> Unit,
    onBrowseInstalled: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(IconR.drawable.ic_offline),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = AppColors.textMuted
            )
            Text(
                stringResource(R.string.store_offline_title),
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                stringResource(R.string.store_offline_message),
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Browsing installed skins is the filled, primary action; retry is the outlined,
                // secondary one.
                Button(
                    onClick = onBrowseInstalled,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.accent,
                        contentColor = Color.Black
                    )
                ) {
                    Text(stringResource(R.string.browse_installed))
                }
                OutlinedButton(onClick = onRetry) {
                    Text(stringResource(R.string.retry))
                }
            }
        }
    }
}
