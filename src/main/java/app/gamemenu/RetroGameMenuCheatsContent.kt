/*
 * Renders the in-game cheats screen. It shows a header with back, optional add, help and
 * master-switch controls, then a panel holding filter tabs, a loading or empty message, or the
 * list of cheats. RetroCheatsContent works out which cheats are visible and whether the master
 * switch allows interaction, then hands those values to RetroCheatsContentBody inside
 * RetroMenuFrame. Each cheat row reports taps through onToggleCheat and onToggleFavorite and
 * changes no state itself, so the caller must update RetroCheatsContentState for the screen to
 * change. resolveFilter and filterCheats are plain functions: the first replaces a filter whose
 * tab would not be shown with All, and the second applies a filter to the list.
 */
package app.gamemenu

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cheat.CheatEntry
import app.palette.TypographyDefaults
import app.query2.DrawableResources
import app.query2.ResourceIds
import com.mellemex.uturn.app.mobile.feature.gamemenu.RetroMenuFrame
import com.mellemex.uturn.app.mobile.feature.gamemenu.RetroSectionTab
import retro.RetroBackButton
import retro.RetroSwitch
import app.resources.AppConstants

/**
 * Computes the visible list and the flags once per recomposition and passes them to the body, so
 * the body needs no filtering logic of its own. With no master switch, cheats are treated as
 * enabled.
 */
@Composable
internal fun RetroCheatsContent(
    gameTitle: String,
    systemTitle: String,
    state: RetroCheatsContentState,
    showAdd: Boolean,
    onBack: () -> Unit,
    onAdd: () -> Unit,
    onHelp: () -> Unit,
    onFilterChanged: (CheatFilter) -> Unit,
    onToggleCheat: (CheatEntry) -> Unit,
    onToggleFavorite: (CheatEntry) -> Unit,
    master: RetroCheatsMasterSwitch? = null,
) {
    // Applies state.filter as given, so the caller decides whether the filter should first go
    // through resolveFilter.
    val displayCheats = filterCheats(cheats = state.cheats, favoriteCodes = state.favoriteCodes, filter = state.filter)
    // Checks whether the set of favorite codes is non-empty, not whether any listed cheat matches
    // one of them. This flag alone decides whether the Favorites tab appears.
    val hasFavorites = state.favoriteCodes.isNotEmpty()
    val hasEnabledCheats = state.cheats.any { it.enabled }

    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // A null master means there is no global switch, so rows keep full opacity and stay clickable.
    val cheatsEnabled = master?.isEnabled ?: true

    RetroMenuFrame(
        gameTitle,
        systemTitle,
        "",
        onBack,
        false,
    ) {
        RetroCheatsContentBody(onBack, showAdd, onAdd, isLandscape, master, onHelp, gameTitle, state, hasFavorites, hasEnabledCheats, displayCheats, cheatsEnabled, onToggleCheat, onToggleFavorite, onFilterChanged)
    }
}

/**
 * Lays out two panels in a column: a header row and a content panel that fills the remaining
 * space. Every callback is passed straight through to a control, so this function holds no state
 * except the scroll state of the tab row.
 */
@Composable
private fun RetroCheatsContentBody(onBack: () -> Unit, showAdd: Boolean, onAdd: () -> Unit, isLandscape: Boolean, master: RetroCheatsMasterSwitch?, onHelp: () -> Unit, gameTitle: String, state: RetroCheatsContentState, hasFavorites: Boolean, hasEnabledCheats: Boolean, displayCheats: List<CheatEntry>, cheatsEnabled: Boolean, onToggleCheat: (CheatEntry) -> Unit, onToggleFavorite: (CheatEntry) -> Unit, onFilterChanged: (CheatFilter) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().retroPanelModifier().padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Column below takes weight 1f, so the title and game name absorb the leftover
            // width and are cut with an ellipsis. The buttons after it keep their natural size.
            RetroBackButton(onBack = onBack)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = stringResource(ResourceIds.cheatsHeader),
                    color = RetroPalette.textPrimary,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.Bold,
                        fontFamily = TypographyDefaults.largeStyles,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = gameTitle,
                    color = RetroPalette.onSurface,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontFamily = TypographyDefaults.largeStyles,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            // The add button appears only when the caller asks for it. Its click goes straight to
            // onAdd.
            if (showAdd) {
                retroOutlinedButton(
                    text = "+",
                    onClick = onAdd,
                )
            }
            // In landscape the compact master control sits in this header. In portrait the
            // full-width row at the top of the content panel takes its place, because the
            // orientation check means only one of the two branches can run.
            if (isLandscape && master != null) {
                RetroCheatsMasterTopBar(master = master)
            }
            retroSquareIconButton(
                icon = DrawableResources.helpIcon,
                contentDescription = stringResource(ResourceIds.helpDescription),
                onClick = onHelp,
                tint = RetroPalette.secondary,
            )
        }

        Column(
            modifier = Modifier.fillMaxSize().retroPanelModifier().padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            if (!isLandscape && master != null) {
                RetroCheatsMasterRow(master = master)
            }
            // Tabs are shown only when the list is non-empty and at least one optional tab would
            // appear. This means All is never shown as the only tab.
            if (state.cheats.isNotEmpty() && (hasFavorites || hasEnabledCheats)) {
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Exactly one tab is marked selected, by comparing it with state.filter. A tab
                    // click only reports the new filter; the selection changes once the caller
                    // updates state.
                    RetroSectionTab(
                        title = stringResource(ResourceIds.filterAll),
                        iconRes = null,
                        selected = state.filter == CheatFilter.All,
                        onClick = { onFilterChanged(CheatFilter.All) },
                    )
                    if (hasEnabledCheats) {
                        RetroSectionTab(
                            title = stringResource(ResourceIds.filterEnabled),
                            selected = state.filter == CheatFilter.Enabled,
                            onClick = { onFilterChanged(CheatFilter.Enabled) },
                            iconRes = AppConstants.enabledFilterIcon,
                        )
                    }
                    if (hasFavorites) {
                        RetroSectionTab(
                            title = stringResource(ResourceIds.filterFavorites),
                            selected = state.filter == CheatFilter.Favorites,
                            onClick = { onFilterChanged(CheatFilter.Favorites) },
                            iconRes = AppConstants.favoritesFilterIcon,
                        )
                    }
                }
            }
            when {
                // The branches are checked in order, so the spinner takes priority over the empty
                // message. It shows only while loading and before the remote check has finished.
                // Once remoteChecked is true, the list or the empty message is used even if
                // isLoading is still true.
                state.isLoading && !state.remoteChecked -> {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        CircularProgressIndicator(
                            color = RetroPalette.secondary,
                        )
                        Text(
                            text = stringResource(ResourceIds.loadingMessage),
                            color = RetroPalette.textSecondary,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontFamily = TypographyDefaults.largeStyles,
                            ),
                        )
                    }
                }

                // The empty message needs an empty visible list, a finished remote check and no
                // remote result. For example, if remoteFound is true but the filter leaves no
                // cheats, this branch is skipped and the else branch draws nothing.
                displayCheats.isEmpty() && state.remoteChecked && !state.remoteFound -> {
                    Text(
                        text = stringResource(ResourceIds.emptyMessage),
                        color = RetroPalette.textSecondary,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontFamily = TypographyDefaults.largeStyles,
                        ),
                    )
                }

                else -> {
                    // The else branch can be reached with an empty list, for example when the
                    // remote check found results but none pass the filter. This guard then leaves
                    // the panel blank below the tabs.
                    if (displayCheats.isNotEmpty()) {
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Items are keyed by CheatEntry.index, so a row keeps its identity
                            // when the filter or order changes. Compose requires these keys to be
                            // unique within the list. Favorite status is looked up by code for
                            // each item.
                            items(displayCheats, key = ::keyOf) { cheat ->
                                val isFavorite = cheat.code in state.favoriteCodes
                                // The whole row toggles the cheat. When the master switch is off,
                                // the row is dimmed to 0.48 alpha and its click is disabled. The
                                // accent border needs both the master switch and the cheat to be
                                // on; otherwise the outline colour is used.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .heightIn(min = 56.dp)
                                        .alpha(if (cheatsEnabled) 1f else 0.48f)
                                        .background(RetroPalette.surface, ShapeDefaults.mediumShape)
                                        .border(
                                            width = 1.dp,
                                            color = if (cheatsEnabled && cheat.enabled) RetroPalette.accent.copy(alpha = 0.45f) else RetroPalette.outline,
                                            shape = ShapeDefaults.mediumShape,
                                        )
                                        .clickable(enabled = cheatsEnabled) { onToggleCheat(cheat) }
                                        .padding(horizontal = 12.dp, vertical = 10.dp),
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The star box has its own clickable inside the row's
                                    // clickable. A tap on the box goes to onToggleFavorite and
                                    // does not also toggle the cheat. Like the row, it is disabled
                                    // while the master switch is off.
                                    Box(
                                        modifier = Modifier
                                            .size(36.dp)
                                            .background(RetroPalette.surfaceVariant, ShapeDefaults.extraSmallShape)
                                            .border(1.dp, RetroPalette.outlineVariant, ShapeDefaults.extraSmallShape)
                                            .clickable(enabled = cheatsEnabled) { onToggleFavorite(cheat) },
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        // The icon and tint both follow isFavorite. The
                                        // description is null, so the icon carries no spoken
                                        // label.
                                        Icon(
                                            painter = painterResource(if (isFavorite) DrawableResources.favoriteIcon else DrawableResources.notFavoriteIcon),
                                            contentDescription = null,
                                            tint = if (isFavorite) RetroPalette.accent else RetroPalette.textSecondary,
                                        )
                                    }
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start,
                                        modifier = Modifier.weight(1f),
                                    ) {
                                        Text(
                                            text = cheat.description,
                                            color = RetroPalette.textPrimary,
                                            style = MaterialTheme.typography.titleSmall.copy(
                                                fontFamily = TypographyDefaults.largeStyles,
                                            ),
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                        )
                                        Text(
                                            text = cheat.code,
                                            color = RetroPalette.secondary,
                                            style = MaterialTheme.typography.bodySmall.copy(
                                                fontFamily = TypographyDefaults.largeStyles,
                                            ),
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                        )
                                    }
                                    // The switch gets only a checked state and an enabled state.
                                    // Changing the cheat happens through the surrounding row's
                                    // clickable.
                                    RetroSwitch(checked = cheat.enabled, enabled = cheatsEnabled)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Full-width master control for portrait layout. The whole row calls master.onToggle, and the
 * switch only reflects master.isEnabled. The border turns to accent at 0.55 alpha while enabled,
 * and the subtitle may wrap to two lines before it is cut.
 */
@Composable
internal fun RetroCheatsMasterRow(master: RetroCheatsMasterSwitch) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .heightIn(min = 56.dp)
            .background(RetroPalette.surface, ShapeDefaults.mediumShape)
            .border(
                width = 1.dp,
                color = if (master.isEnabled) RetroPalette.accent.copy(alpha = 0.55f) else RetroPalette.outline,
                shape = ShapeDefaults.mediumShape,
            )
            .clickable(onClick = master.onToggle)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(36.dp)
                .background(RetroPalette.surfaceVariant, ShapeDefaults.extraSmallShape)
                .border(1.dp, RetroPalette.outlineVariant, ShapeDefaults.extraSmallShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(AppConstants.masterIcon),
                contentDescription = null,
                tint = RetroPalette.secondary,
                modifier = Modifier.size(20.dp),
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = master.title,
                color = RetroPalette.textPrimary,
                style = MaterialTheme.typography.titleSmall.copy(
                    fontWeight = FontWeight.Bold,
                    fontFamily = TypographyDefaults.largeStyles,
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = master.subtitle,
                color = RetroPalette.textSecondary,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontFamily = TypographyDefaults.largeStyles,
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        RetroSwitch(checked = master.isEnabled)
    }
}

/**
 * Compact master control for the landscape header. It shows only the title and a switch and sizes
 * to its content instead of filling the width. It uses the same toggle and border rule as
 * RetroCheatsMasterRow.
 */
@Composable
internal fun RetroCheatsMasterTopBar(master: RetroCheatsMasterSwitch) {
    Row(
        modifier = Modifier
            .heightIn(min = 44.dp)
            .background(RetroPalette.surface, ShapeDefaults.mediumShape)
            .border(
                width = 1.dp,
                color = if (master.isEnabled) RetroPalette.accent.copy(alpha = 0.55f) else RetroPalette.outline,
                shape = ShapeDefaults.mediumShape,
            )
            .clickable(onClick = master.onToggle)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = master.title,
            color = RetroPalette.textPrimary,
            style = MaterialTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.Bold,
                fontFamily = TypographyDefaults.largeStyles,
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        RetroSwitch(checked = master.isEnabled)
    }
}

/**
 * Replaces a filter with All when its tab would have nothing to select, which keeps the stored
 * filter matching a visible tab. For example, Favorites with favoriteCodes {"X"} and cheats whose
 * codes are only "Y" resolves to All. Enabled with every cheat disabled also resolves to All. All
 * is always returned unchanged.
 */
internal fun resolveFilter(
    filter: CheatFilter,
    cheats: List<CheatEntry>,
    favoriteCodes: Set<String>,
): CheatFilter {
    // The isEmpty check is covered by none as well, since none returns true on an empty list, so
    // an empty list always resolves Favorites to All.
    if (filter == CheatFilter.Favorites && (cheats.isEmpty() || cheats.none { it.code in favoriteCodes })) {
        return CheatFilter.All
    }
    if (filter == CheatFilter.Enabled) {
        return if (cheats.any { it.enabled }) filter else CheatFilter.All
    }
    return filter
}

/**
 * Returns the input list itself for All, and a new list for the other filters, keeping the
 * original order. For example, cheats a(enabled), b, c(code in favorites) give [a] for Enabled and
 * [c] for Favorites.
 */
internal fun filterCheats(
    cheats: List<CheatEntry>,
    favoriteCodes: Set<String>,
    filter: CheatFilter,
): List<CheatEntry> {
    return when (filter) {
        CheatFilter.All -> cheats
        CheatFilter.Enabled -> cheats.filter { it.enabled }
        CheatFilter.Favorites -> cheats.filter { it.code in favoriteCodes }
    }
}

/**
 * Key for the LazyColumn items; the index must be unique among the displayed cheats.
 */
private fun keyOf(entry: CheatEntry): Int = entry.index
