/*
 * Shows the N64 core settings for one tab, chosen by initialM, as a single lazy list: a header
 * with title, error and retry rows, fixed rows for the graphics or advanced tab, then one section
 * per settings group. The open dialog key, pak toggle and scroll position are saved state keyed by
 * initialM, so changing tabs resets all three. Group rows write the dialog key through the shared
 * selectedKeyState, and the dialog at the bottom reads it back to decide what to edit. Every
 * chosen value leaves this screen only as an N64Intent passed to onIntent.
 */
package feature.gamemenu.n64

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem
import com.mellemex.uturn.app.mobile.feature.gamemenu.RetroMenuRow as retroMenuRow
import app.coreoptions.EmulatorOptions
import app.gamemenu.retroSelectionDialog
import icons.MenuIcons
import gamemenu.coreoptions.N64Intent
import app.palette.AppColors
import app.palette.appFontFamily
import app.query2.ResourceIds

// Settings screen for the N64 core. It keeps the key of the open selection dialog,
// the pak toggle and the list scroll position per tab, builds the grouped settings
// list and shows the dialog for editing a choice setting.
@Composable
fun N64GameSettingsContent(
    state: N64GameSettingsUiState,
    onIntent: (N64Intent) -> Unit,
    initialM: MaintenanceCoordinator = MaintenanceCoordinator.GRAPHICS
) {
    // Holds the currently selected key that controls which dialog is open.
    // Null means no dialog is open.
    val selectedKeyState = rememberSaveable(initialM) { mutableStateOf<String?>(null) }
    // The delegate and the raw state object refer to the same value; the raw object is handed to
    // GroupItemContent so row clicks can set the key without going through this function.
    var selectedKey by selectedKeyState
    // Whether the pak options are listed in the advanced tab.
    var advancedToggled by rememberSaveable(initialM) { mutableStateOf(false) }
    // LazyListState.Saver keeps the scroll offset across configuration changes, and keying by
    // initialM starts a new tab's list at the top.
    val listState = rememberSaveable(initialM, saver = LazyListState.Saver) { LazyListState() }
    val settings = state.settings

    // The list takes all spare height through weight(1f), and the selection dialog is placed in
    // the same column after it.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Main scrollable list: a header, the rows of the active tab, then the
        // settings grouped and filtered for that tab.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // This header item has no key and is always the first entry in the list, even while
            // settings is still null.
            item {
                Text(
                    text = stringResource(
                        if (initialM == MaintenanceCoordinator.CONSOLE) {
                            ResourceIds.consoleSettingsTitle
                        } else {
                            ResourceIds.coreSettingsTitle
                        }
                    ),
                    color = AppColors.textPrimary,
                    fontFamily = appFontFamily,
                    style = MaterialTheme.typography.titleMedium
                )
                // The error text is shown whenever hasError is true, but the retry row below also
                // needs isLoaded to be false.
                if (state.hasError) {
                    Text(
                        text = stringResource(ResourceIds.loadErrorMessage),
                        color = AppColors.textSecondary,
                        fontFamily = appFontFamily
                    )
                }
                if (state.hasError && !state.isLoaded) {
                    // Retry sends N64Reload and has no chevron because it runs an action instead
                    // of opening a dialog.
                    retroMenuRow(
                        MenuItem(
                            id = "n64.retry",
                            label = stringResource(ResourceIds.retryLabel),
                            iconRes = MenuIcons.retry,
                            kind = MenuItem.MenuItemKind.Action,
                            onClick = { onIntent(N64Intent.N64Reload) },
                            showChevron = false
                        )
                    )
                }
                // The spinner appears only when isLoaded is true and no settings have arrived yet,
                // the same flag that disables the option rows.
                if (state.isLoaded && settings == null) {
                    CircularProgressIndicator(color = AppColors.accent)
                }
            }

            // Without settings only the header is emitted, and the dialog block below is skipped
            // too.
            if (settings != null) {
                if (initialM == MaintenanceCoordinator.GRAPHICS) {
                    // Profile and presentation are not SettingItems, so they set the special keys
                    // "profile" and "presentation", which the dialog checks before looking in
                    // settings.items.
                    item {
                        retroMenuRow(
                            MenuItem(
                                id = "n64.profile",
                                label = stringResource(ResourceIds.profileTitle),
                                iconRes = MenuIcons.profile,
                                kind = MenuItem.MenuItemKind.Choice,
                                value = n64ChoiceLabel(settings.selectedProfile),
                                enabled = !state.isLoaded,
                                onClick = { selectedKey = "profile" },
                                descriptionRes = ResourceIds.profileDescription
                            )
                        )
                    }
                    item {
                        retroMenuRow(
                            MenuItem(
                                id = "n64.presentation",
                                label = stringResource(ResourceIds.presentationTitle),
                                iconRes = MenuIcons.presentation,
                                kind = MenuItem.MenuItemKind.Choice,
                                value = n64ChoiceLabel(settings.selectedPresentation),
                                enabled = !state.isLoaded,
                                onClick = { selectedKey = "presentation" },
                                descriptionRes = ResourceIds.presentationDescription
                            )
                        )
                    }
                }
                if (initialM == MaintenanceCoordinator.ADVANCED) {
                    // Flipping advancedToggled changes only the icon here, but it also changes
                    // which items pass the group filter below, so pak rows appear or vanish right
                    // away.
                    item {
                        retroMenuRow(
                            MenuItem(
                                id = "n64.paks",
                                label = stringResource(ResourceIds.paksTitle),
                                iconRes = if (advancedToggled) MenuIcons.paksShown else MenuIcons.paksHidden,
                                kind = MenuItem.MenuItemKind.Action,
                                onClick = { advancedToggled = !advancedToggled },
                                descriptionRes = ResourceIds.paksDescription
                            )
                        )
                    }
                }

                // sortedWith is a stable sort, so in the ADVANCED tab "input" moves to the front
                // and all other groups keep the order that groupTitles gives them.
                for ((group, titleRes) in ComposeRuntime.groupTitles.toList().sortedWith(InputFirstComparator(initialM))) {
                    // Pak options stay hidden until the pak toggle is on.
                    val list = settings.items.filter {
                        // An item is listed only when its group matches, its tab matches initialM,
                        // and it either needs no paks or the pak toggle is on.
                        it.option.group == group &&
                            N64OptionFilter.modeOf(it.option) == initialM &&
                            (!N64OptionFilter.requiresPaks(it.option.key) || advancedToggled)
                    }
                    // A group with no remaining items gets neither a header nor rows.
                    if (list.isNotEmpty()) {
                        // Lazy list keys must be unique across the whole list; the "group." prefix
                        // keeps header keys apart from the option keys used for rows.
                        item(key = "group.$group") {
                            HorizontalDivider(
                                modifier = Modifier.padding(vertical = 6.dp),
                                color = AppColors.divider
                            )
                            Text(
                                text = stringResource(
                                    if (group == "performance" && initialM == MaintenanceCoordinator.ADVANCED) {
                                        // In the ADVANCED tab the performance group gets its own
                                        // title, while every other case uses the title stored for
                                        // the group.
                                        ResourceIds.advancedPerformanceTitle
                                    } else {
                                        titleRes
                                    }
                                ),
                                color = AppColors.sectionTitle,
                                fontFamily = appFontFamily
                            )
                            if (group == "advanced") {
                                Text(
                                    text = stringResource(ResourceIds.advancedGroupNote),
                                    color = AppColors.textSecondary,
                                    fontFamily = appFontFamily
                                )
                            }
                        }
                        // Each row is keyed by its option key so its slot follows the setting when
                        // filtering shifts positions, and every row gets the same null content
                        // type from NoOpItemHandler.
                        items(
                            list.size,
                            key = ItemKeyMapper({ it.option.key }, list),
                            contentType = ItemTypeMapper(NoOpItemHandler, list)
                        ) { index ->
                            GroupItemContent(list, group, state, onIntent, selectedKeyState).renderGroupItem(index)
                        }
                    }
                }
            }
        }

        // When a choice is selected and the state isn't busy loading, render the
        // selection dialog. The dialog contents depend on which selectedKey is active.
        if (selectedKey != null && settings != null && !state.isLoaded) {
            // This lookup is null for the special keys "profile" and "presentation", unless a
            // setting happens to use the same key.
            val option = settings.items.find { it.option.key == selectedKey }
            // An unknown key gives an empty list, and the check further down then skips the
            // dialog, although selectedKey keeps its value.
            val choices = when (selectedKey) {
                "profile" -> EmulatorOptions.presetNames
                "presentation" -> EmulatorOptions.screenFilters
                else -> option?.choices ?: emptyList()
            }
            // If the current value is not among the choices, indexOf gives -1, so no entry is
            // shown as selected.
            val currentValue = when (selectedKey) {
                "profile" -> settings.selectedProfile
                "presentation" -> settings.selectedPresentation
                else -> option?.current ?: ""
            }

            if (choices.isNotEmpty()) {
                // The else branch of the title reaches option!! only when option was found,
                // because a missing option gives an empty choice list and the dialog is never
                // shown.
                retroSelectionDialog(
                    title = stringResource(
                        when (selectedKey) {
                            "profile" -> ResourceIds.profileTitle
                            "presentation" -> ResourceIds.presentationTitle
                            else -> option!!.option.title
                        }
                    ),
                    options = choices.map { n64ChoiceLabel(it, option?.option?.key) },
                    selectedIndex = choices.indexOf(currentValue),
                    onSelect = { index ->
                        val oldKey = selectedKey
                        selectedKey = null
                        when (oldKey) {
                            "profile" -> onIntent(N64Intent.N64Profile(choices[index]))
                            "presentation" -> onIntent(
                                N64Intent.N64Change(
                                    "presentation",
                                    choices[index]
                                )
                            )

                            else -> onIntent(N64Intent.N64Change(requireNotNull(oldKey), choices[index]))
                        }
                    },
                    onDismiss = { selectedKey = null }
                )
            }
        }
    }
}

// Display text for a choice value; some options get special wording, the rest use
// a label resource when one exists or a fallback label.
@Composable
internal fun n64ChoiceLabel(value: String, optionKey: String? = null): String {
    // Only a leading "mupen64plus-" is removed, so "mupen64plus-FXAA" becomes "FXAA"; a null key
    // keeps name null, and the value falls through to the generic label.
    val name = optionKey?.removePrefix("mupen64plus-")
    return when {
        // For FXAA, "0" reads as off and any other value, such as "1", reads as on.
        name == "FXAA" -> stringResource(if (value == "0") ResourceIds.offLabel else ResourceIds.onLabel)
        // For MultiSampling, "0" reads as off, and a value such as "4" is put into the valueFormat
        // string.
        name == "MultiSampling" ->
            if (value == "0") {
                stringResource(ResourceIds.offLabel)
            } else {
                stringResource(ResourceIds.valueFormat, value)
            }

        name == "EnableNativeResFactor" ->
            if (value == "0") {
                stringResource(ResourceIds.offLabel)
            } else {
                stringResource(ResourceIds.valueFormat, value)
            }

        // Only a CountPerOp of "0" gets the auto label; any other CountPerOp value falls through
        // to the generic label.
        name == "CountPerOp" && value == "0" -> stringResource(ResourceIds.autoLabel)
        // When denominatorOf returns null, the raw label is used; otherwise its result is
        // formatted with valueFormat.
        name == "CountPerOpDenomPot" ->
            ComposeRuntime.denominatorOf(value)?.let { stringResource(ResourceIds.valueFormat, it.toString()) }
                ?: ComposeRuntime.rawLabel(value)

        else ->
            ComposeRuntime.labelResOf(value)?.let { stringResource(it) }
                ?: ComposeRuntime.rawLabel(value)
    }
}
