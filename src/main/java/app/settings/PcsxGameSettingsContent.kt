/*
 * Renders one page of PCSX game settings as a scrolling list and sends user actions back through
 * onIntent. PcsxGameSettingsContent filters the snapshot's rows down to those whose group belongs
 * to this page and groups them by group. buildSettingsList then emits a status item, the
 * graphics-only profile and presentation rows, and a header plus rows for each group. Toggle rows
 * send a SetValue intent at once. Choice rows, profile and presentation store a key in
 * selectedSettingKey, which opens PcsxSettingSelection until its dismiss callback sets it back to
 * null. Every interactive row is disabled while state.busy is true.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.AppConstants
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem.MenuItemKind
import com.mellemex.uturn.app.mobile.feature.gamemenu.RetroMenuRow

@Composable
internal fun PcsxGameSettingsContent(
    state: PcsxMenuState,
    onIntent: (PcsxMenuIntent) -> Unit,
    page: PcsxSettingsPage,
) {
    // Holds the key of the setting whose selection dialog is open, or null when none is open.
    // Passing page as a key gives each page its own value, so switching pages closes any open
    // dialog.
    val selectedSettingKey = rememberSaveable(page) { mutableStateOf<String?>(null) }
    // Scroll position is also keyed on page, so each page starts with its own list state rather
    // than sharing one offset.
    val listState = rememberSaveable(page, saver = LazyListState.Saver) { LazyListState() }
    val snapshot = state.snapshot
    // Recomputed only when the snapshot or page changes. A null snapshot gives an empty map. The
    // map keys are raw group strings, which buildSettingsList looks up by the keys of
    // groupResources.
    val rowsByCategory = remember(snapshot, page) {
        snapshot
            ?.rows
            .orEmpty()
            .filter { PcsxSettingLookup.groupCategory(it.spec.group) == page }
            .groupBy { it.spec.group }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            buildSettingsList(
                snapshot = snapshot,
                page = page,
                state = state,
                onIntent = onIntent,
                selectedSettingKey = selectedSettingKey,
                rowsByCategory = rowsByCategory,
                scope = this,
            )
        }
    }

    // Render the setting selection dialog at root level, outside the list.
    PcsxSettingSelection(
        settingKey = selectedSettingKey.value,
        state = state,
        onIntent = onIntent,
        onDismiss = { selectedSettingKey.value = null },
    )
}

/**
 * Spec keys serve as LazyColumn item keys, so they must be unique across the list; Compose throws
 * on duplicate keys.
 */
private fun keyOf(row: PcsxSettingRow): String = row.spec.key

private fun buildSettingsList(
    snapshot: PcsxMenuSnapshot?,
    page: PcsxSettingsPage,
    state: PcsxMenuState,
    onIntent: (PcsxMenuIntent) -> Unit,
    selectedSettingKey: MutableState<String?>,
    rowsByCategory: Map<String, List<PcsxSettingRow>>,
    scope: LazyListScope,
) {
    // Emitted even when the snapshot is null, so the intro, the error with its retry row and the
    // spinner can show before any data has loaded.
    scope.item { renderRetryItem(page, state, onIntent, snapshot, this) }

    if (snapshot != null) {
        if (page == PcsxSettingsPage.GRAPHICS) {
            scope.item { renderProfileItem(snapshot, state, selectedSettingKey, this) }
            scope.item { renderPresentationItem(snapshot, state, selectedSettingKey, this) }
        }

        // Groups appear in the iteration order of groupResources, not in the order of
        // rowsByCategory. A group whose string is missing from groupResources is never rendered,
        // even if it has rows.
        for ((category, labelRes) in PcsxSettingLookup.groupResources) {
            val rows = rowsByCategory[category].orEmpty()
            if (rows.isEmpty()) continue
            scope.item(key = "group.$category") { renderGroupHeader(labelRes, this) }
            scope.items(rows, key = { keyOf(it) }) { row ->
                // Rows whose choices are exactly enabled/disabled are shown as toggles.
                val isToggle = row.choices.toSet() == setOf("enabled", "disabled")
                RetroMenuRow(
                    MenuItem(
                        id = row.spec.key,
                        label = stringResource(row.spec.title),
                        iconRes = PcsxSettingLookup.groupIcon(category),
                        kind = if (isToggle) MenuItemKind.Toggle else MenuItemKind.Choice,
                        value = pcsxChoiceLabel(row.value, settingKey = row.spec.key),
                        checked = if (isToggle) row.value == "enabled" else null,
                        enabled = !state.busy && row.enabled,
                        onClick = {
                            if (isToggle) {
                                // Flips the value: "enabled" becomes "disabled", and any other
                                // current value becomes "enabled".
                                onIntent(
                                    PcsxMenuIntent.SetValue(
                                        row.spec.key,
                                        if (row.value == "enabled") "disabled" else "enabled",
                                    ),
                                )
                            } else {
                                // Setting the key is enough to open the dialog, because
                                // PcsxGameSettingsContent passes selectedSettingKey.value to
                                // PcsxSettingSelection.
                                selectedSettingKey.value = row.spec.key
                            }
                        },
                        descriptionRes = row.spec.help,
                    ),
                )
            }
        }
    }
}

/**
 * Always shows the intro text, adds a warning on the advanced page, and adds an error message and
 * retry row when state.error is set. The spinner appears only while busy with no snapshot, so a
 * reload over existing data shows no spinner.
 */
@Composable
private fun renderRetryItem(
    page: PcsxSettingsPage,
    state: PcsxMenuState,
    onIntent: (PcsxMenuIntent) -> Unit,
    snapshot: PcsxMenuSnapshot?,
    scope: LazyItemScope,
) {
    Text(
        text = stringResource(ResourceIds.pcsxSettingsIntro),
        color = AppColors.lightBlue,
        style = MaterialTheme.typography.bodySmall,
        fontFamily = TypographyDefaults.largeStyles,
    )
    if (page == PcsxSettingsPage.ADVANCED) {
        Text(
            text = stringResource(ResourceIds.pcsxAdvancedWarning),
            color = AppColors.warningYellow,
            style = MaterialTheme.typography.bodySmall,
            fontFamily = TypographyDefaults.largeStyles,
        )
    }
    if (state.error) {
        Text(
            text = stringResource(ResourceIds.pcsxLoadError),
            color = AppColors.warningYellow,
            fontFamily = TypographyDefaults.largeStyles,
        )
        RetroMenuRow(
            MenuItem(
                id = "pcsx.retry",
                label = stringResource(ResourceIds.pcsxRetry),
                iconRes = AppConstants.retryIcon,
                kind = MenuItemKind.Action,
                enabled = !state.busy,
                onClick = { onIntent(PcsxMenuIntent.Load) },
                closesMenu = false,
            ),
        )
    }
    if (snapshot == null && state.busy) {
        CircularProgressIndicator(color = AppColors.darkText)
    }
}

/**
 * Opens the dialog with the fixed key "profile" instead of a row's spec key, so
 * PcsxSettingSelection has to recognise this literal.
 */
@Composable
private fun renderProfileItem(
    snapshot: PcsxMenuSnapshot,
    state: PcsxMenuState,
    selectedSettingKey: MutableState<String?>,
    scope: LazyItemScope,
) {
    RetroMenuRow(
        MenuItem(
            id = "pcsx.profile",
            label = stringResource(ResourceIds.pcsxProfile),
            iconRes = AppConstants.profileIcon,
            kind = MenuItemKind.Choice,
            value = pcsxChoiceLabel(snapshot.profile),
            enabled = !state.busy,
            onClick = { selectedSettingKey.value = "profile" },
            descriptionRes = ResourceIds.pcsxProfileHint,
        ),
    )
}

/**
 * Works like the profile row, but uses the fixed dialog key "presentation" and reads its value
 * from snapshot.presentation.
 */
@Composable
private fun renderPresentationItem(
    snapshot: PcsxMenuSnapshot,
    state: PcsxMenuState,
    selectedSettingKey: MutableState<String?>,
    scope: LazyItemScope,
) {
    RetroMenuRow(
        MenuItem(
            id = "pcsx.presentation",
            label = stringResource(ResourceIds.pcsxPresentation),
            iconRes = AppConstants.presentationIcon,
            kind = MenuItemKind.Choice,
            value = pcsxChoiceLabel(snapshot.presentation),
            enabled = !state.busy,
            onClick = { selectedSettingKey.value = "presentation" },
            descriptionRes = ResourceIds.pcsxPresentationHint,
        ),
    )
}

/**
 * Draws a divider above each group's label, which visually separates one group's rows from the
 * previous group's rows.
 */
@Composable
private fun renderGroupHeader(
    labelRes: Int,
    scope: LazyItemScope,
) {
    HorizontalDivider(color = AppColors.accentOrange, modifier = Modifier.padding(vertical = 6.dp))
    Text(
        text = stringResource(labelRes),
        color = AppColors.errorRed,
        fontFamily = TypographyDefaults.largeStyles,
    )
}
