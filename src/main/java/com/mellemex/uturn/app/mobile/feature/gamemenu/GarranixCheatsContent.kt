/*
 * Renders a cheat management screen from a GarranixCheatsContentModel and sends every user choice
 * upward as a GameMenuAction through onIntent. The only local UI state is warningPending and
 * expandedFingerprints. GarranixCheatsContent drops no-op cheats with isNoOpCheat, narrows the
 * rest with filterCheatEntries, and passes each remaining entry to GarranixCheatRow.
 * GarranixCheatsHeader holds the back button, the filter chips and the master switch. While the
 * model is loading or has no snapshot, GarranixCheatsLoading takes the list's place; otherwise
 * GarranixCheatStatus shows at most one status line above the list. Turning the master switch on
 * waits for a confirm dialog, and a non-null mutatingCheat greys out every switch.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R as IconsR
import com.mellemex.uturn.app.R
import app.gamemenu.CheatFilter2
import app.gamemenu.GarranixCheatEntryContent
import app.gamemenu.GarranixCheatSnapshotContent
import app.gamemenu.GarranixCheatsContentModel
import retro.RetroBackButton
import app.gamemenu.retroConfirmDialog as RetroConfirmDialog
import app.gamemenu.RetroPalette
import retro.RetroSwitch
import retro.RetroDimens
import app.gamemenu.retroPanelModifier as retroPanel
import app.palette.retroFontFamily as PixelFontFamily

/**
 * Reads model.snapshot into a local once, so the header and the list use the same value, and the
 * null check before the list smart-casts it for the rows.
 */
@Composable
fun GarranixCheatsContent(
    model: GarranixCheatsContentModel,
    onIntent: (GameMenuAction) -> Unit,
    onBack: () -> Unit,
) {
    val snapshot = model.snapshot
    // Remembered but not saved state that records whether the confirm dialog is showing. Only the
    // master toggle sets it, and either dialog button clears it.
    var warningPending by remember { mutableStateOf(false) }
    // Expansion is keyed by fingerprint alone, not fingerprint plus ordinal, so entries that share
    // a fingerprint expand and collapse together. The set is replaced on each change rather than
    // mutated, so the state write triggers recomposition.
    var expandedFingerprints by remember { mutableStateOf(emptySet<String>()) }
    RetroMenuFrame("", "", "", onBack, false) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // cheatCount counts the non-no-op entries before filtering, so it does not change when
            // a filter chip is picked. With a null snapshot it is 0, but the header hides the
            // count in that case anyway.
            GarranixCheatsHeader(
                snapshot = snapshot,
                cheatCount = snapshot?.entries?.count { !it.isNoOpCheat() } ?: 0,
                busy = model.mutatingCheat != null,
                filter = model.filter,
                onBack = onBack,
                onFilterSelected = { onIntent(GameMenuAction.SetCheatFilter(it)) },
                onMasterToggle = { enabled ->
                    // Enabling cheats always goes through the warning dialog first.
                    if (enabled) {
                        warningPending = true
                    } else {
                        // Turning off needs no confirmation and is sent as DisableAllCheats rather
                        // than SetCheatMasterEnabled(false).
                        onIntent(GameMenuAction.DisableAllCheats)
                    }
                },
            )
            // The list needs both loading false and a snapshot, so a snapshot that exists while
            // loading is true still shows the spinner.
            if (!model.loading && snapshot != null) {
                // Both lists are kept because entries chooses the empty message. With every cheat
                // no-op, entries is empty and garranix_cheats_empty shows. With two real cheats,
                // neither enabled, under the ENABLED filter, only filtered is empty and
                // garranix_cheats_no_filter_results shows.
                val entries = snapshot.entries.filter { !it.isNoOpCheat() }
                val filtered = filterCheatEntries(entries, model.favoriteCheats, model.filter)
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .retroPanel()
                        .padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The status line sits inside the panel above both the empty message and the
                    // list, so it shows in either case.
                    GarranixCheatStatus(model, snapshot)
                    if (filtered.isEmpty()) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                stringResource(
                                    if (entries.isEmpty()) R.string.garranix_cheats_empty else R.string.garranix_cheats_no_filter_results,
                                ),
                                color = RetroPalette.TextSecondary,
                                style = MaterialTheme.typography.bodyLarge.copy(fontFamily = PixelFontFamily),
                            )
                        }
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(7.dp),
                        ) {
                            // Keys combine fingerprint and ordinal, so two entries with
                            // fingerprint "abc" and ordinals 0 and 1 get the distinct keys "abc:0"
                            // and "abc:1", as LazyColumn requires unique keys.
                            items(filtered, key = { "${it.fingerprint}:${it.ordinal}" }) { entry ->
                                GarranixCheatRow(
                                    entry = entry,
                                    expanded = expandedFingerprints.contains(entry.fingerprint),
                                    favorite = model.favoriteCheats.contains(entry.fingerprint),
                                    // Under hardcore restrictions a cheat can only be switched off.
                                    toggleEnabled = model.mutatingCheat == null &&
                                        (!snapshot.hardcoreRestricted || entry.enabled),
                                    onClick = {
                                        expandedFingerprints = if (expandedFingerprints.contains(entry.fingerprint)) {
                                            // A tap on the row body adds or removes only this
                                            // fingerprint, so other rows keep their expansion.
                                            expandedFingerprints - entry.fingerprint
                                        } else {
                                            expandedFingerprints + entry.fingerprint
                                        }
                                    },
                                    onFavoriteClick = {
                                        onIntent(GameMenuAction.ToggleCheatFavorite(entry.fingerprint))
                                    },
                                    onEnabledChange = {
                                        onIntent(GameMenuAction.SetCheatEnabled(entry.fingerprint, entry.ordinal, it))
                                    },
                                )
                            }
                        }
                    }
                }
            } else {
                // Gets fillMaxSize and retroPanel like the list panel, so the loading state fills
                // the same area.
                GarranixCheatsLoading(model, modifier = Modifier.fillMaxSize().retroPanel())
            }
        }
    }
    // The dialog is composed after RetroMenuFrame rather than inside it. Confirm clears the flag
    // and then sends SetCheatMasterEnabled(true); dismiss only clears the flag, so the master
    // state stays as it was.
    if (warningPending) {
        RetroConfirmDialog(
            title = stringResource(R.string.garranix_cheats_warning_title),
            message = stringResource(R.string.garranix_cheats_warning_message),
            confirmText = stringResource(R.string.garranix_cheats_warning_confirm),
            dismissText = stringResource(R.string.cancel),
            onConfirm = {
                warningPending = false
                onIntent(GameMenuAction.SetCheatMasterEnabled(true))
            },
            onDismiss = { warningPending = false },
        )
    }
}

/**
 * Lays out the header in one row whose contents depend on the width measured by
 * BoxWithConstraints. The master pill appears only once a snapshot exists.
 */
@Composable
private fun GarranixCheatsHeader(
    snapshot: GarranixCheatSnapshotContent?,
    cheatCount: Int,
    busy: Boolean,
    filter: CheatFilter2,
    onBack: () -> Unit,
    onFilterSelected: (CheatFilter2) -> Unit,
    onMasterToggle: (Boolean) -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .retroPanel(),
    ) {
        // At 700dp or more, the icon, title and count show, and the title column and filters split
        // the free width 0.65 to 1.35. For example, 600dp left after the fixed children and gaps
        // gives 195dp to the title and 405dp to the filters. Below 700dp the filters take all of
        // it with weight 1.0.
        val wide = maxWidth >= 700.dp
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RetroBackButton(onBack)
            if (wide) {
                Icon(
                    painterResource(IconsR.drawable.ic_cheats),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    tint = RetroPalette.Theme,
                )
                Column(modifier = Modifier.weight(0.65f)) {
                    Text(
                        stringResource(R.string.garranix_cheats_title),
                        color = RetroPalette.TextPrimary,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontWeight = FontWeight.Bold,
                            fontFamily = PixelFontFamily,
                        ),
                    )
                    // The count line needs a snapshot, while the title always shows in the wide
                    // layout.
                    if (snapshot != null) {
                        Text(
                            stringResource(R.string.garranix_cheats_count, cheatCount),
                            color = RetroPalette.TextSecondary,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall.copy(fontFamily = PixelFontFamily),
                        )
                    }
                }
            }
            // The weight comes from this RowScope and is passed as the modifier; fillMaxWidth
            // inside GarranixCheatFilters then fills only that weighted slot.
            GarranixCheatFilters(filter, onFilterSelected, Modifier.weight(if (wide) 1.35f else 1.0f))
            if (snapshot != null) {
                // Under hardcore restrictions the master switch can only be turned off.
                val toggleEnabled = !busy && (!snapshot.hardcoreRestricted || snapshot.masterEnabled)
                // The whole pill is the click target and sends the inverse of masterEnabled to
                // onMasterToggle. The RetroSwitch inside is given no callback, so the pill's
                // clickable is what sends the change.
                Row(
                    modifier = Modifier
                        .background(
                            if (snapshot.masterEnabled) RetroPalette.Theme.copy(alpha = 0.12f) else RetroPalette.Surface,
                            RetroDimens.buttonShape,
                        )
                        .border(
                            1.dp,
                            if (snapshot.masterEnabled) RetroPalette.Theme else RetroPalette.Border,
                            RetroDimens.buttonShape,
                        )
                        .clickable(enabled = toggleEnabled) { onMasterToggle(!snapshot.masterEnabled) }
                        .padding(horizontal = if (wide) 10.dp else 7.dp, vertical = 7.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        stringResource(
                            if (snapshot.masterEnabled) R.string.garranix_cheats_master_on else R.string.garranix_cheats_master_off,
                        ),
                        color = if (snapshot.masterEnabled) RetroPalette.OnTheme else RetroPalette.TextSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium.copy(fontFamily = PixelFontFamily),
                    )
                    // Mirrors masterEnabled and greys out under the same toggleEnabled rule as the
                    // pill.
                    RetroSwitch(checked = snapshot.masterEnabled, enabled = toggleEnabled)
                }
            }
        }
    }
}

/**
 * Draws one chip per filter value inside a bordered box. Selecting the chip that is already active
 * still calls onFilterSelected.
 */
@Composable
private fun GarranixCheatFilters(
    filter: CheatFilter2,
    onFilterSelected: (CheatFilter2) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(RetroPalette.Surface, RetroDimens.boxShape)
            .border(1.dp, RetroPalette.Border, RetroDimens.boxShape)
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Chips follow the declaration order of CheatFilter2, and each takes an equal share of the
        // row.
        CheatFilter2.entries.forEach { item ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        if (filter == item) RetroPalette.Theme.copy(alpha = 0.16f) else Color.Transparent,
                        RetroDimens.chipShape,
                    )
                    .clickable { onFilterSelected(item) }
                    .padding(horizontal = 4.dp, vertical = 7.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The label comes from filterLabel, and the active chip gets OnTheme text on a
                // tinted background.
                Text(
                    stringResource(item.filterLabel()),
                    color = if (filter == item) RetroPalette.OnTheme else RetroPalette.TextSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelLarge.copy(fontFamily = PixelFontFamily),
                )
            }
        }
    }
}

/**
 * Draws one cheat as a card. The card body toggles expansion, while the star and the switch carry
 * their own nested clickables, which take taps on those elements.
 */
@Composable
private fun GarranixCheatRow(
    entry: GarranixCheatEntryContent,
    expanded: Boolean,
    favorite: Boolean,
    toggleEnabled: Boolean,
    onClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onEnabledChange: (Boolean) -> Unit,
) {
    // The border picks out enabled cheats in the theme color at half alpha, and disabled ones use
    // BorderDim.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(RetroPalette.BackgroundDark, RetroDimens.boxShape)
            .border(
                1.dp,
                if (entry.enabled) RetroPalette.Theme.copy(alpha = 0.5f) else RetroPalette.BorderDim,
                RetroDimens.boxShape,
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(if (favorite) R.drawable.ic_star_filled else R.drawable.ic_star_outline),
                contentDescription = stringResource(R.string.garranix_cheats_favorite),
                modifier = Modifier
                    .size(28.dp)
                    .clickable(onClick = onFavoriteClick),
                tint = if (favorite) RetroPalette.Theme else RetroPalette.TextSecondary,
            )
            // The name takes the leftover width and shows up to 3 lines when expanded, otherwise 1
            // line ending in an ellipsis.
            Text(
                entry.name,
                modifier = Modifier.weight(1f),
                color = RetroPalette.TextPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (expanded) 3 else 1,
                style = MaterialTheme.typography.bodyLarge.copy(fontFamily = PixelFontFamily),
            )
            // The toggle comes from a clickable modifier that sends !entry.enabled. When
            // toggleEnabled is false, both the modifier and the switch are disabled.
            RetroSwitch(
                checked = entry.enabled,
                modifier = Modifier.clickable(enabled = toggleEnabled) { onEnabledChange(!entry.enabled) },
                enabled = toggleEnabled,
            )
        }
        if (expanded) {
            // An empty or all-blank code list shows a placeholder so an expanded row never looks blank.
            val code = entry.codeLines.takeIf { lines -> lines.any { it.isNotBlank() } }?.joinToString("\n")
                ?: stringResource(R.string.garranix_cheats_no_code)
            // The code is monospace and forced left-to-right, so the code lines keep their
            // character order under right-to-left locales.
            Text(
                code,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = RetroPalette.TextCode,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontFamily = FontFamily.Monospace,
                    textDirection = TextDirection.Ltr,
                ),
            )
        }
    }
}

/**
 * Picks a single message by priority: hardcore restriction, then the model error, then the parse
 * error count, then the import notice, then the missing database. Nothing shows otherwise. For
 * example, a snapshot with 2 parse errors and no installed database shows the parse-errors message
 * with 2.
 */
@Composable
private fun GarranixCheatStatus(
    model: GarranixCheatsContentModel,
    snapshot: GarranixCheatSnapshotContent,
) {
    val text = when {
        snapshot.hardcoreRestricted -> stringResource(R.string.garranix_cheats_hardcore_restricted)
        model.errorCode != null -> garranixCheatErrorText(model.errorCode)
        snapshot.parseErrors.isNotEmpty() -> stringResource(R.string.garranix_cheats_parse_errors, snapshot.parseErrors.size)
        model.notice is CheatNotice.Imported -> stringResource(
            R.string.garranix_cheats_matched,
            model.notice.imported,
            model.notice.conflicts,
        )
        !snapshot.databaseInstalled -> stringResource(R.string.garranix_cheats_database_unavailable)
        else -> null
    }
    if (text != null) {
        // The color depends on errorCode and parseErrors, not on which message won. So the
        // hardcore message turns the Error color whenever errorCode is also set or parse errors
        // exist.
        Text(
            text,
            modifier = Modifier
                .fillMaxWidth()
                .background(RetroPalette.Surface, RetroDimens.chipShape)
                .padding(horizontal = 10.dp, vertical = 7.dp),
            color = if (model.errorCode == null && snapshot.parseErrors.isEmpty()) RetroPalette.TextSecondary else RetroPalette.Error,
            style = MaterialTheme.typography.bodySmall.copy(fontFamily = PixelFontFamily),
        )
    }
}

/**
 * Shows a spinner with one message: importing takes precedence over downloading, and the plain
 * loading text is the fallback.
 */
@Composable
private fun GarranixCheatsLoading(
    model: GarranixCheatsContentModel,
    modifier: Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(color = RetroPalette.Theme)
            Text(
                stringResource(
                    if (model.importing) {
                        R.string.garranix_cheats_importing
                    } else if (model.downloading) {
                        R.string.garranix_cheats_loading_refresh
                    } else {
                        R.string.garranix_cheats_loading
                    },
                ),
                color = RetroPalette.TextSecondary,
                style = MaterialTheme.typography.bodyMedium.copy(fontFamily = PixelFontFamily),
            )
        }
    }
}

/**
 * Maps a model error code to a string resource. Any code not listed, including an empty one, falls
 * back to the generic message. "hardcore_restricted" uses the same resource as the snapshot's
 * hardcore flag.
 */
@Composable
private fun garranixCheatErrorText(code: String): String = stringResource(
    when (code) {
        "stale_snapshot" -> R.string.garranix_cheats_stale_snapshot
        "hardcore_restricted" -> R.string.garranix_cheats_hardcore_restricted
        "no_database_match" -> R.string.garranix_cheats_no_database_match
        "database_missing" -> R.string.garranix_cheats_database_missing
        else -> R.string.garranix_cheats_error_generic
    },
)

/**
 * This when is exhaustive, so a new CheatFilter2 value will not compile until it has a label here.
 */
private fun CheatFilter2.filterLabel(): Int = when (this) {
    CheatFilter2.ALL -> R.string.garranix_cheats_filter_all
    CheatFilter2.ENABLED -> R.string.garranix_cheats_filter_enabled
    CheatFilter2.FAVORITES -> R.string.garranix_cheats_filter_favorites
}

// True when the cheat has code and every line is the no-op "_L 0x00000000 0x00000000".
fun GarranixCheatEntryContent.isNoOpCheat(): Boolean {
    // Lines are trimmed and blank ones dropped first, so an entry with no lines, or only blank
    // lines, returns false and stays listed.
    val lines = codeLines.map { it.trim() }.filter { it.isNotEmpty() }
    // Inner whitespace runs collapse to one space and the comparison ignores case, so a line with
    // tabs or doubled spaces and upper-case hex digits still counts as a match.
    return lines.isNotEmpty() &&
        lines.all { it.replace(Regex("\\s+"), " ").equals("_L 0x00000000 0x00000000", ignoreCase = true) }
}

/**
 * Keeps the input order. ALL returns the same list instance, while the other two build new lists.
 * FAVORITES matches by fingerprint only, so every entry that shares a starred fingerprint passes.
 */
fun filterCheatEntries(
    entries: List<GarranixCheatEntryContent>,
    favoriteFingerprints: Set<String>,
    filter: CheatFilter2,
): List<GarranixCheatEntryContent> = when (filter) {
    CheatFilter2.ALL -> entries
    CheatFilter2.ENABLED -> entries.filter { it.enabled }
    CheatFilter2.FAVORITES -> entries.filter { favoriteFingerprints.contains(it.fingerprint) }
}
