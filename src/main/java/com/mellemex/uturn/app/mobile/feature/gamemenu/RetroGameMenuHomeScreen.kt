/*
 * Builds the in-game menu home screen from the game menu request, stored preferences and two
 * settings view models, then shows its dialogs on top. Local remembered flags decide which dialog
 * is composed. Menu rows only flip these flags, and the dialog callbacks then report the user's
 * choice. Every outcome leaves through onResult or onLiveUpdate as extras written onto an Intent.
 * Rows for a single game, such as settings reset and touch shooting, are merged into the general
 * and gameplay sections after buildRetroMenuSections returns.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gamemenu.retroSelectionDialog as ChoiceDialog
import app.gamemenu.retroConfirmDialog as ConfirmationDialog
import app.gamemenu.BriveLinModeDialog as BrivelinModeDialog
import app.gamemenu.MenuSection
import app.gamemenu.TiltConfigurationDialog
import app.gamemenu.briveLinLabelResId as brivelinModeLabelRes
import app.query2.ResourceIds
import app.settings.PcsxMenuIntent
import app.settings.PcsxSettingsViewModel
import app.settings.pcsxMenuSections as rememberPcsxMenuSections
import app.ui.settings.rememberBooleanPreference
import app.ui.settings.rememberStringListPreference
import console.ConsoleSettings
import controller.ControllerConfigPreference
import feature.gamemenu.n64.MaintenanceCoordinator as N64Option
import gamemenu.coreoptions.GameMenuCoreOptionsScreen as GameMenuCoreOptionsContent
import gamemenu.coreoptions.N64Intent as GameMenuCoreOptionsIntent
import gamemenu.coreoptions.N64SettingsViewModel as GameMenuCoreOptionsViewModel
import app.resources.AppConstants as IconIds
import app.coreoptions.SettingsRegistry
import app.systems.GameSystem
import menu.MenuAction
import tilt.TiltConfigurationUiModel

/**
 * onResult and onLiveUpdate take a block with Intent as its receiver, so each call site adds only
 * its own extras, such as RESULT_QUIT, and never builds the Intent itself.
 */
@Composable
fun RetroGameMenuHomeScreen(
    gameMenuRequest: GameMenuActivity.GameMenuRequest,
    coreOptionsViewModel: GameMenuCoreOptionsViewModel,
    pcsxSettingsViewModel: PcsxSettingsViewModel,
    onResult: (Intent.() -> Unit) -> Unit,
    onLiveUpdate: (Intent.() -> Unit) -> Unit,
    onNavigate: (MenuAction) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // ifBlank also treats a title made only of whitespace as missing, so a title of " " shows the
    // file name instead.
    val gameTitle = gameMenuRequest.game.title.ifBlank { gameMenuRequest.game.fileName }
    val platformName = gameMenuRequest.game.systemName.ifBlank { gameMenuRequest.game.systemId }

    // These flags use plain remember and not rememberSaveable, so an open dialog closes if the
    // activity is recreated.
    var isResetDialogVisible by remember { mutableStateOf(false) }
    var isDiskDialogVisible by remember { mutableStateOf(false) }
    var isTiltDialogVisible by remember { mutableStateOf(false) }
    var isOrientationDialogVisible by remember { mutableStateOf(false) }
    var isBrivelinModeDialogVisible by remember { mutableStateOf(false) }
    var isControllerDialogVisible by remember { mutableStateOf(false) }
    var isSelleTraDialogVisible by remember { mutableStateOf(false) }
    var isQuitDialogVisible by remember { mutableStateOf(false) }
    // A non-null value means the orientation conflict confirmation is showing; the value is an
    // index into orientationValues.
    var pendingOrientationIndex by remember { mutableStateOf<Int?>(null) }
    // These three are seeded from the request only on first composition; after that, only the
    // toggle and tilt callbacks below change them.
    var isAudioEnabled by remember { mutableStateOf(gameMenuRequest.isAudioEnabled) }
    var isFastForwardEnabled by remember { mutableStateOf(gameMenuRequest.isFastForwardEnabled) }
    var selectedTiltConfiguration by remember { mutableStateOf(gameMenuRequest.tiltConfiguration) }

    val confirmQuitPreference = rememberBooleanPreference(ResourceIds.pref_key_confirm_quit, true)
    val autoSavePreference = rememberBooleanPreference(ResourceIds.pref_key_auto_save, true)
    val autoLoadPreference = rememberBooleanPreference(ResourceIds.pref_key_auto_load, true)
    val saveOnQuitPreference = rememberBooleanPreference(ResourceIds.pref_key_save_on_quit, true)
    val autoRotatePreference = rememberBooleanPreference(ResourceIds.pref_key_auto_rotate, true)
    val isGenericPlatform = ConsoleSettings.isGenericPlatform(gameMenuRequest.game)
    // The result decides whether the quit row opens a confirmation dialog or sends RESULT_QUIT at
    // once.
    val confirmQuit = isQuitConfirmationNeeded(
        gameMenuRequest.game.systemId,
        confirmQuitPreference.value,
        autoSavePreference.value,
        autoLoadPreference.value,
        saveOnQuitPreference.value,
        isGenericPlatform,
    )
    // runCatching catches any exception from fromId or getString, such as an unknown system id,
    // and falls back to the name from the request, then to the raw id.
    val platformDisplayName = runCatching {
        context.getString(GameSystem.fromId(gameMenuRequest.game.systemId).nameRes)
    }.getOrElse {
        gameMenuRequest.game.systemName.ifBlank { gameMenuRequest.game.systemId }
    }

    // The preference stores an index, and the same index picks from both orientationValues and
    // orientationLabels, so both lists must keep the same order.
    val orientationValues = remember { ConsoleSettings.Orientation.entries.map { it.value } }
    val orientationKeyPrefix = stringResource(ResourceIds.pref_key_console_orientation)
    val orientationKey = remember(orientationKeyPrefix, gameMenuRequest.game.systemId) {
        ConsoleSettings.orientationPreferenceKey(orientationKeyPrefix, gameMenuRequest.game.systemId)
    }
    // For the "nds" system there is no orientation preference, so the orientation summary depends
    // only on the skin and the orientation dialog never opens.
    val orientationPreference = if (gameMenuRequest.game.systemId != "nds") {
        rememberStringListPreference(orientationKey, ConsoleSettings.Orientation.DEFAULT.value, orientationValues)
    } else {
        null
    }
    // Only the first label depends on the auto-rotate preference; the portrait and landscape
    // labels are fixed.
    val autoOrientationLabel = if (autoRotatePreference.value) {
        stringResource(ResourceIds.orientation_auto_rotate)
    } else {
        stringResource(ResourceIds.orientation_auto)
    }
    val orientationLabels = listOf(
        autoOrientationLabel,
        stringResource(ResourceIds.orientation_portrait),
        stringResource(ResourceIds.orientation_landscape),
    )
    // singleOrNull gives a value only when the skin lists exactly one orientation; an empty list
    // or a list with both falls through to the stored preference.
    val skinOrientation = gameMenuRequest.selleTraOrientations.singleOrNull()
    // An empty name is still passed into the format strings below when the request has no skin
    // name.
    val selleTraName = gameMenuRequest.selleTraName ?: ""
    // A touch skin locked to one orientation overrides the console orientation setting
    val orientationSummary = when (skinOrientation) {
        "portrait" -> stringResource(ResourceIds.touch_skin_portrait_only, selleTraName)
        "landscape" -> stringResource(ResourceIds.touch_skin_landscape_only, selleTraName)
        else -> orientationPreference?.value
            ?.takeIf { it >= 0 && it < orientationLabels.size }
            ?.let { orientationLabels[it] }
    }

    // Only entry 0 is used, and only when hasControllerType accepts it; otherwise the list is
    // empty. The remember is keyed on the core, so the lookup reruns only when the core changes.
    val controllerConfigs = remember(gameMenuRequest.emulatorCore) {
        gameMenuRequest.emulatorCore.controllerConfigs[0]
            ?.takeIf { hasControllerType(it) }
            ?: emptyList()
    }
    val controllerConfigIds = remember(controllerConfigs) { controllerConfigs.map { it.id } }
    // The key joins the system id and core type with 0, the same slot read from controllerConfigs
    // above.
    val controllerConfigKey = remember(gameMenuRequest.game.systemId, gameMenuRequest.emulatorCore.coreType) {
        ControllerConfigPreference.keyFor(gameMenuRequest.game.systemId, gameMenuRequest.emulatorCore.coreType, 0)
    }
    // A preference exists only when there are two or more layouts; with one layout or none, the
    // row has no summary and the controller dialog never opens.
    val controllerConfigPreference = if (controllerConfigs.size > 1) {
        rememberStringListPreference(controllerConfigKey, controllerConfigs.first().id, controllerConfigIds)
    } else {
        null
    }
    // A stored index outside the current list is dropped instead of throwing, which leaves the
    // label null.
    val controllerConfigIndex = controllerConfigPreference?.value
        ?.takeIf { it >= 0 && it < controllerConfigs.size }
    val controllerConfigLabel = if (controllerConfigIndex == null) {
        null
    } else {
        stringResource(controllerConfigs[controllerConfigIndex].nameRes)
    }

    // The chosen brivelin mode goes back through onResult rather than as a live update.
    if (isBrivelinModeDialogVisible) {
        // The dialog receives the current mode and all modes; picking one closes it and reports
        // the id, while dismissing only closes it.
        BrivelinModeDialog(
            gameMenuRequest.brivelinMode,
            gameMenuRequest.brivelinModes,
            { id ->
                isBrivelinModeDialogVisible = false
                onResult { putExtra("RESULT_BRIVELIN_MODE", id) }
            },
            { isBrivelinModeDialogVisible = false },
        )
    }

    // No row is added when the request lists no modes. The same "pico-" prefix test picks the
    // title, icon and description together, so they always match.
    val touchShootingItem = if (gameMenuRequest.brivelinModes.isEmpty()) {
        null
    } else {
        MenuItem(
            "touch_shooting",
            stringResource(
                if (gameMenuRequest.brivelinModes.any { it.startsWith("pico-") }) {
                    ResourceIds.menu_pico_touch_shooting
                } else {
                    ResourceIds.menu_touch_shooting
                },
            ),
            if (gameMenuRequest.brivelinModes.any { it.startsWith("pico-") }) IconIds.ic_pico else IconIds.ic_brivelin,
            MenuItem.MenuItemKind.Choice,
            stringResource(brivelinModeLabelRes(gameMenuRequest.brivelinMode)),
            onClick = { isBrivelinModeDialogVisible = true },
            descriptionRes = if (gameMenuRequest.brivelinModes.any { it.startsWith("pico-") }) {
                ResourceIds.menu_pico_touch_shooting_description
            } else {
                ResourceIds.menu_touch_shooting_description
            },
        )
    }

    // The controller layout is only offered while the light gun is off or a pico mode
    val controllerConfigSummary = if (
        gameMenuRequest.brivelinMode == "off" || gameMenuRequest.brivelinMode.startsWith("pico-")
    ) {
        controllerConfigLabel
    } else {
        null
    }

    // The n64 test ignores case. Each N64Option becomes a section with id "n64.NAME" and no items,
    // and its content lambda passes that option to the core options screen.
    val extraSections = if (gameMenuRequest.game.systemId.equals("n64", ignoreCase = true)) {
        N64Option.entries.map { option ->
            val (labelRes, iconRes) = when (option) {
                N64Option.CONSOLE -> ResourceIds.n64_tab_console to IconIds.ic_console
                N64Option.GRAPHICS -> ResourceIds.n64_tab_graphics to IconIds.ic_graphics
                N64Option.ADVANCED -> ResourceIds.n64_tab_advanced to IconIds.ic_advanced
            }
            MenuSection(
                "n64.${option.name}",
                stringResource(labelRes),
                emptyList(),
                iconRes,
                { GameMenuCoreOptionsContent(coreOptionsViewModel, gameMenuRequest, onResult, option) },
            )
        }
    } else if (SettingsRegistry.isPcsxRearmed(gameMenuRequest.emulatorCore.coreType)) {
        rememberPcsxMenuSections(pcsxSettingsViewModel)
    } else {
        null
    }

    // The lambdas are passed by position, so their order must follow the parameter order of
    // buildRetroMenuSections.
    val sections = buildRetroMenuSections(
        gameMenuRequest,
        isAudioEnabled,
        isFastForwardEnabled,
        selectedTiltConfiguration,
        orientationSummary,
        controllerConfigSummary,
        onResult,
        {
            // The new value is computed once and used both for local state and the extra, so the
            // row and the update agree; for example, false becomes true and true is sent.
            val enabled = !isAudioEnabled
            isAudioEnabled = enabled
            onLiveUpdate { putExtra("RESULT_ENABLE_AUDIO", enabled) }
        },
        {
            val enabled = !isFastForwardEnabled
            isFastForwardEnabled = enabled
            onLiveUpdate { putExtra("RESULT_ENABLE_FAST_FORWARD", enabled) }
        },
        { isOrientationDialogVisible = true },
        { isControllerDialogVisible = true },
        {
            // When a touch skin is active, the user is first asked to disable it; without one,
            // touch control editing is requested straight away.
            if (gameMenuRequest.selleTraName != null) {
                isSelleTraDialogVisible = true
            } else {
                onResult { putExtra("RESULT_EDIT_TOUCH_CONTROLS", true) }
            }
        },
        onNavigate,
        { isDiskDialogVisible = true },
        { isTiltDialogVisible = true },
        {
            if (confirmQuit) {
                isQuitDialogVisible = true
            } else {
                onResult { putExtra("RESULT_QUIT", true) }
            }
        },
        { GameMenuCoreOptionsContent(coreOptionsViewModel, gameMenuRequest, onResult) },
        extraSections,
    )

    // Both view models are collected for every system, although only one of them affects
    // hasCustomSettings.
    val coreOptionsState by coreOptionsViewModel.uiState.collectAsStateWithLifecycle()
    val pcsxMenuState by pcsxSettingsViewModel.uiState.collectAsStateWithLifecycle()
    // For n64, the n64 state must exist, have settings and differ from the defaults. For all other
    // systems the PCSX state is checked, but that result is used only when the reset row is built
    // below.
    val hasCustomSettings = if (gameMenuRequest.game.systemId.equals("n64", ignoreCase = true)) {
        val n64Settings = coreOptionsState.n64
        n64Settings != null && n64Settings.settings != null && !n64Settings.isDefault
    } else {
        pcsxMenuState.settings != null && !pcsxMenuState.isDefault
    }

    // The reset row is built only for n64 or a PCSX core, and it stays disabled until the settings
    // differ from their defaults.
    val resetSettingsItem = if (
        gameMenuRequest.game.systemId.equals("n64", ignoreCase = true) ||
        SettingsRegistry.isPcsxRearmed(gameMenuRequest.emulatorCore.coreType)
    ) {
        MenuItem(
            "settings.reset",
            stringResource(ResourceIds.reset_settings),
            IconIds.ic_reset,
            MenuItem.MenuItemKind.Action,
            enabled = hasCustomSettings,
            onClick = { isResetDialogVisible = true },
            emphasis = MenuItem.MenuItemEmphasis.Normal,
        )
    } else {
        null
    }

    if (isResetDialogVisible) {
        ConfirmationDialog(
            stringResource(ResourceIds.reset_settings),
            stringResource(ResourceIds.reset_settings_message),
            stringResource(ResourceIds.reset_settings_confirm),
            stringResource(ResourceIds.cancel),
            {
                isResetDialogVisible = false
                // The reset target is chosen by the same n64 test as hasCustomSettings, so the
                // reset always goes to the view model whose state enabled the row.
                if (gameMenuRequest.game.systemId.equals("n64", ignoreCase = true)) {
                    coreOptionsViewModel.onIntent(GameMenuCoreOptionsIntent.N64Reset)
                } else {
                    pcsxSettingsViewModel.onIntent(PcsxMenuIntent.Reset)
                }
            },
            { isResetDialogVisible = false },
        )
    }

    // Augment the sections with game-specific rows; the reset row goes before the last general entry
    val menuSections = sections.map { section ->
        if (section.id == "general" && resetSettingsItem != null) {
            // For example, items [A, B, C] become [A, B, reset, C]. An empty list gives just
            // [reset], because dropLast and takeLast both return empty lists.
            section.copy(items = section.items.dropLast(1) + resetSettingsItem + section.items.takeLast(1))
        } else if (section.id == "gameplay" && touchShootingItem != null) {
            // The touch shooting row always goes at the end of the gameplay section.
            section.copy(items = section.items + touchShootingItem)
        } else {
            section
        }
    }

    // The content receives the merged sections, so rows added here appear alongside the ones from
    // buildRetroMenuSections.
    RetroGameMenuHomeContent(
        gameTitle,
        platformName,
        menuSections,
        onBack,
    )

    // The dialog is composed only when there are two or more disks. Labels are numbered from 1 but
    // the index sent back starts at 0, so the label "1" reports index 0.
    if (isDiskDialogVisible && gameMenuRequest.diskCount > 1) {
        ChoiceDialog(
            stringResource(ResourceIds.change_disk_title),
            (0 until gameMenuRequest.diskCount).map { index ->
                stringResource(ResourceIds.disk_label, (index + 1).toString())
            },
            gameMenuRequest.currentDisk,
            { index ->
                isDiskDialogVisible = false
                onResult { putExtra("RESULT_CHANGE_DISK", index) }
            },
            { isDiskDialogVisible = false },
        )
    }

    // The dialog needs at least one configuration. Its UI models are rebuilt only when the
    // request's configuration list changes.
    if (isTiltDialogVisible && gameMenuRequest.tiltConfigurations.isNotEmpty()) {
        val tiltConfigurationItems = remember(gameMenuRequest.tiltConfigurations) {
            gameMenuRequest.tiltConfigurations.map { TiltConfigurationUiModel.from(it) }
        }
        TiltConfigurationDialog(
            selectedTiltConfiguration,
            tiltConfigurationItems,
            { isTiltDialogVisible = false },
            { selectedConfiguration ->
                isTiltDialogVisible = false
                // Updating local state lets the tilt row show the new choice while the result is
                // reported.
                selectedTiltConfiguration = selectedConfiguration
                onResult { putExtra("RESULT_CHANGE_TILT_CONFIG", selectedConfiguration) }
            },
        )
    }

    if (isQuitDialogVisible) {
        ConfirmationDialog(
            stringResource(ResourceIds.quit),
            if (isGenericPlatform) {
                stringResource(ResourceIds.quit_message)
            } else {
                // Non-generic platforms get a message that names the platform, using the resolved
                // display name from above.
                stringResource(ResourceIds.quit_message_platform, platformDisplayName)
            },
            stringResource(ResourceIds.quit),
            stringResource(ResourceIds.cancel),
            {
                isQuitDialogVisible = false
                onResult { putExtra("RESULT_QUIT", true) }
            },
            { isQuitDialogVisible = false },
            true,
        )
    }

    if (isSelleTraDialogVisible) {
        ConfirmationDialog(
            stringResource(ResourceIds.disable_touch_skin_title),
            stringResource(ResourceIds.disable_touch_skin_message),
            stringResource(ResourceIds.disable_touch_skin_confirm),
            stringResource(ResourceIds.dismiss),
            {
                isSelleTraDialogVisible = false
                // Both extras go into one block, so disabling the skin and opening the touch
                // control editor arrive together.
                onResult {
                    putExtra("RESULT_DISABLE_TOUCH_SKIN", true)
                    putExtra("RESULT_EDIT_TOUCH_CONTROLS", true)
                }
            },
            { isSelleTraDialogVisible = false },
        )
    }

    if (isOrientationDialogVisible && orientationPreference != null) {
        ChoiceDialog(
            stringResource(ResourceIds.console_orientation),
            orientationLabels,
            orientationPreference.value,
            { index ->
                val orientation = orientationValues[index]
                // Choosing an orientation the touch skin does not support needs a confirmation first
                val conflictsWithSkin = skinOrientation != null &&
                    orientation != ConsoleSettings.Orientation.DEFAULT.value &&
                    orientation != skinOrientation
                // The choice dialog closes in both branches, so the conflict confirmation replaces
                // it instead of stacking on it.
                isOrientationDialogVisible = false
                if (conflictsWithSkin) {
                    pendingOrientationIndex = index
                } else {
                    // Without a conflict, the index is saved and the orientation value is sent as
                    // a live update.
                    orientationPreference.update(index)
                    onLiveUpdate { putExtra("RESULT_CHANGE_CONSOLE_ORIENTATION", orientation) }
                }
            },
            { isOrientationDialogVisible = false },
            stringResource(ResourceIds.console_orientation_description),
        )
    }

    // The confirmation is composed for as long as an index is pending, and it is cleared whether
    // the user confirms or dismisses.
    pendingOrientationIndex?.let { index ->
        val orientation = orientationValues[index]
        // Any skin orientation other than "portrait" is labelled landscape.
        val currentOrientationLabel = if (skinOrientation == "portrait") {
            stringResource(ResourceIds.orientation_label_portrait)
        } else {
            stringResource(ResourceIds.orientation_label_landscape)
        }
        // Only the PORTRAIT value gets the portrait label; every other value, DEFAULT included, is
        // labelled landscape.
        val newOrientationLabel = if (orientation == ConsoleSettings.Orientation.PORTRAIT.value) {
            stringResource(ResourceIds.orientation_label_portrait)
        } else {
            stringResource(ResourceIds.orientation_label_landscape)
        }
        ConfirmationDialog(
            stringResource(ResourceIds.orientation_conflict_title),
            stringResource(
                ResourceIds.orientation_conflict_message,
                selleTraName,
                currentOrientationLabel,
                newOrientationLabel,
            ),
            stringResource(ResourceIds.orientation_conflict_confirm),
            stringResource(ResourceIds.dismiss),
            {
                // On confirm, the index is saved, then the orientation and the skin disabling are
                // sent in the same live update; dismissing leaves the preference unchanged.
                orientationPreference?.update(index)
                onLiveUpdate {
                    putExtra("RESULT_CHANGE_CONSOLE_ORIENTATION", orientation)
                    putExtra("RESULT_DISABLE_TOUCH_SKIN", true)
                }
                pendingOrientationIndex = null
            },
            { pendingOrientationIndex = null },
            true,
        )
    }

    if (isControllerDialogVisible && controllerConfigPreference != null) {
        ChoiceDialog(
            stringResource(ResourceIds.controller_layout),
            controllerConfigs.map { stringResource(it.nameRes) },
            controllerConfigPreference.value,
            { index ->
                controllerConfigPreference.update(index)
                // The stored value is the index, but the extra carries the layout id at that
                // index.
                onLiveUpdate { putExtra("RESULT_CHANGE_CONTROLLER_CONFIG", controllerConfigs[index].id) }
                isControllerDialogVisible = false
            },
            { isControllerDialogVisible = false },
        )
    }
}
