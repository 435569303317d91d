/*
 * Builds the in-game pause menu UI from a PelvelinMenuState and turns every user action into a
 * PelvelinMenuIntent passed to onIntent; the composables never change state themselves.
 * PelvelinGameMenuContent builds a fixed main section plus one section per entry in
 * model.sections. It then picks the screen from model.route: the section list, the save/load slot
 * screen or the disc list. The selection and exit-confirmation dialogs are drawn on top of
 * whichever screen is showing. formatSettingValue turns raw setting strings into display text,
 * both for menu rows and for the options in the selection dialog.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuSections
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem
import com.mellemex.uturn.app.mobile.feature.gamemenu.RetroGarranixSaveLoadScreen
import app.resources.AppConstants
import flycastmenu.PelvelinMenuState
import app.pelvelin.input.GameRoute
import flycastmenu.ServiceBrokerProxy
import app.pelvelin.input.PelvelinSettingContentSource as SettingContent
import flycastmenu.statusResourceId
import app.gamemenu.MenuSection
import app.gamemenu.retroConfirmDialog
import app.gamemenu.retroSelectionDialog
import app.query2.ResourceIds

@Composable
fun PelvelinGameMenuContent(
    model: PelvelinMenuState,
    onIntent: (PelvelinMenuIntent) -> Unit,
) {
    // With no session yet, only the loading placeholder is shown and the function returns, so no
    // sections, route screen or dialogs are drawn.
    val session = model.session
        ?: return PelvelinMenuLoadingContent()

    // The context is captured here because formatSettingValue runs outside composition and
    // resolves strings through Context.getString rather than stringResource.
    val context = LocalContext.current
    val settings = session.settings
    // One disabled reason from the session is shared by the save and load rows. Load only falls
    // back to loadStateUnavailable when this is null and loading is not allowed.
    val saveUnavailableReason = statusResourceId(session.stateDisabledReason)
    // The list is built on every recomposition, whatever the route, but only the MAIN route
    // displays it. Its first section is the fixed main section, and the settings sections follow
    // in model.sections order.
    val sections = buildList {
        add(
            MenuSection(
                id = "main",
                title = stringResource(ResourceIds.mainSectionTitle),
                items = listOfNotNull(
                    MenuItem(
                        id = "resume",
                        label = stringResource(ResourceIds.resume),
                        iconRes = AppConstants.resumeIcon,
                        kind = MenuItem.MenuItemKind.Action,
                        showChevron = false,
                        emphasis = MenuItem.MenuItemEmphasis.Primary,
                        onClick = { onIntent(PelvelinMenuIntent.Resume) },
                    ),
                    MenuItem(
                        id = "save",
                        label = stringResource(ResourceIds.saveState),
                        iconRes = AppConstants.saveStateIcon,
                        kind = MenuItem.MenuItemKind.Choice,
                        enabled = session.saveAllowed && !model.busy,
                        descriptionRes = ResourceIds.saveStateInfo,
                        hint = saveUnavailableReason,
                        onClick = { onIntent(PelvelinMenuIntent.Navigate(GameRoute.SAVE)) },
                    ),
                    MenuItem(
                        id = "load",
                        label = stringResource(ResourceIds.loadState),
                        iconRes = AppConstants.loadStateIcon,
                        kind = MenuItem.MenuItemKind.Choice,
                        enabled = session.loadAllowed && !model.busy,
                        descriptionRes = ResourceIds.loadStateInfo,
                        hint = saveUnavailableReason ?: if (!session.loadAllowed) ResourceIds.loadStateUnavailable else null,
                        onClick = { onIntent(PelvelinMenuIntent.Navigate(GameRoute.LOAD)) },
                    ),
                    MenuItem(
                        id = "edit_controls",
                        label = stringResource(ResourceIds.editControls),
                        iconRes = AppConstants.controlsIcon,
                        kind = MenuItem.MenuItemKind.Action,
                        enabled = session.contentLoaded && !model.busy,
                        hint = if (!session.contentLoaded) ResourceIds.contentNotLoaded else null,
                        onClick = { onIntent(PelvelinMenuIntent.EditControls) },
                    ),
                    model.discSession?.let { discSession ->
                        MenuItem(
                            id = "change_disc",
                            label = stringResource(ResourceIds.changeDisc),
                            iconRes = AppConstants.discIcon,
                            kind = MenuItem.MenuItemKind.Choice,
                            value = stringResource(ResourceIds.currentDiscFormat, discSession.currentDisc.toString()),
                            enabled = !model.busy,
                            onClick = { onIntent(PelvelinMenuIntent.Navigate(GameRoute.DISC)) },
                        )
                    },
                    MenuItem(
                        id = "reset",
                        label = stringResource(ResourceIds.resetConsole),
                        iconRes = AppConstants.resetIcon,
                        kind = MenuItem.MenuItemKind.Action,
                        enabled = session.contentLoaded && !model.busy,
                        hint = if (!session.contentLoaded) ResourceIds.contentNotLoaded else null,
                        descriptionRes = ResourceIds.resetConsoleInfo,
                        onClick = { onIntent(PelvelinMenuIntent.ResetConsole) },
                    ),
                    MenuItem(
                        id = "quit",
                        label = stringResource(ResourceIds.quitGame),
                        iconRes = AppConstants.quitIcon,
                        kind = MenuItem.MenuItemKind.Action,
                        showChevron = false,
                        emphasis = MenuItem.MenuItemEmphasis.Danger,
                        onClick = { onIntent(PelvelinMenuIntent.RequestExit) },
                    ),
                ),
                iconRes = AppConstants.mainSectionIcon,
            ),
        )
        // Each settings section gets its id from its rail name in lowercase. The position of a
        // section here matches the index sent back through SelectSection.
        model.sections.forEach { section ->
            add(
                MenuSection(
                    id = section.rail.name.lowercase(),
                    title = stringResource(section.titleRes),
                    items = section.settings.map { presentation ->
                        val setting = presentation.source
                        // A setting counts as a toggle only when its value is exactly "true" or
                        // "false". Any other value, including "True" or "1", becomes a Choice row
                        // whose value text comes from formatSettingValue.
                        val isToggle = setting.value == "true" || setting.value == "false"
                        // A setting is pending while it is the selected one, which is the same
                        // setting the selection dialog is open for. Its row shows loading and gets
                        // no click handler, so a second tap cannot send another intent.
                        val isPending = model.selectedSetting == setting.id
                        MenuItem(
                            id = setting.id,
                            label = stringResource(presentation.titleRes),
                            iconRes = presentation.iconRes,
                            kind = if (isToggle) {
                                MenuItem.MenuItemKind.Toggle
                            } else {
                                MenuItem.MenuItemKind.Choice
                            },
                            value = if (isToggle) {
                                null
                            } else {
                                formatSettingValue(
                                    context = context,
                                    key = setting.id,
                                    rawValue = setting.value,
                                    allSettings = settings,
                                )
                            },
                            enabled = setting.enabled,
                            loading = isPending,
                            checked = setting.value == "true",
                            descriptionRes = presentation.helpRes,
                            hint = statusResourceId(setting.disabledReason),
                            onClick = if (isPending) {
                                null
                            } else {
                                {
                                    // A toggle sends the negated current value as a string, so
                                    // "true" becomes "false". Choice settings only select the
                                    // setting, and the value is applied later from the dialog.
                                    if (isToggle) {
                                        onIntent(
                                            PelvelinMenuIntent.SetSetting(
                                                setting.id,
                                                (!setting.value.toBoolean()).toString(),
                                            ),
                                        )
                                    } else {
                                        onIntent(PelvelinMenuIntent.SelectSetting(setting.id))
                                    }
                                }
                            },
                        )
                    },
                    iconRes = section.iconRes,
                    landscapeColumns = 1,
                ),
            )
        }
    }

    // Each route shows a single screen. The dialogs below are drawn after it and still appear on
    // the SAVE, LOAD and DISC screens.
    when (model.route) {
        GameRoute.MAIN -> GameMenuSections(
            sections = sections,
            selectedIndex = model.selectedIndex,
            onSelect = { index -> onIntent(PelvelinMenuIntent.SelectSection(index)) },
        )
        GameRoute.SAVE -> PelvelinSaveLoadContent(
            model = model,
            isSave = true,
            onIntent = onIntent,
        )
        GameRoute.LOAD -> PelvelinSaveLoadContent(
            model = model,
            isSave = false,
            onIntent = onIntent,
        )
        GameRoute.DISC -> PelvelinDiscMenuContent(
            model = model,
            onIntent = onIntent,
        )
    }
    // The dialog is open while pendingSelection is set, and it closes only after DismissSetting
    // leads to a new state.
    model.pendingSelection?.let { pending ->
        val setting = pending.source
        // If the current value is not among the choices, indexOf returns -1 and that index is
        // passed on as the selected index.
        val currentIndex = setting.choices.indexOf(setting.value)
        // Each option is formatted with the same key as the row, so the dialog and the menu row
        // show the same text for a value.
        retroSelectionDialog(
            title = stringResource(pending.titleRes),
            options = setting.choices.map { choice ->
                formatSettingValue(
                    context = context,
                    key = setting.id,
                    rawValue = choice,
                    allSettings = settings,
                )
            },
            selectedIndex = currentIndex,
            onSelect = { index ->
                setting.choices.getOrNull(index)?.let { value ->
                    onIntent(PelvelinMenuIntent.SetSetting(setting.id, value))
                }
                onIntent(PelvelinMenuIntent.DismissSetting)
            },
            onDismiss = { onIntent(PelvelinMenuIntent.DismissSetting) },
            helpText = stringResource(pending.helpRes),
        )
    }
    // Set after the quit row sends RequestExit. Only ConfirmExit ends the game, and DismissExit
    // returns to the menu.
    if (model.confirmExit) {
        retroConfirmDialog(
            title = stringResource(ResourceIds.quitGame),
            message = stringResource(ResourceIds.quitConfirmMessage),
            confirmText = stringResource(ResourceIds.quitGame),
            dismissText = stringResource(ResourceIds.cancel),
            onConfirm = { onIntent(PelvelinMenuIntent.ConfirmExit) },
            onDismiss = { onIntent(PelvelinMenuIntent.DismissExit) },
            destructiveConfirm = true,
        )
    }
}

/**
 * A single empty section stands in while the session is null. Its selection callback does nothing
 * because there is nothing to choose.
 */
@Composable
fun PelvelinMenuLoadingContent() {
    GameMenuSections(
        sections = listOf(
            MenuSection(
            id = "loading",
            title = stringResource(ResourceIds.loadingTitle),
            items = emptyList(),
            iconRes = AppConstants.loadingIcon,
        ),
    ),
        selectedIndex = 0,
        onSelect = {},
    )
}

/**
 * One screen serves both save and load, chosen by isSave. Each callback checks isSave, so a save
 * request on the load screen, or a load request on the save screen, sends nothing.
 */
@Composable
fun PelvelinSaveLoadContent(
    model: PelvelinMenuState,
    isSave: Boolean,
    onIntent: (PelvelinMenuIntent) -> Unit,
) {
    // While the model is busy, the slot previews are hidden and descriptions are shown instead.
    // The subtitle is text only when ServiceBrokerProxy.statusNumber returns a resource id, and
    // otherwise there is none.
    RetroGarranixSaveLoadScreen(
        title = stringResource(
            if (isSave) ResourceIds.saveState else ResourceIds.loadState,
        ),
        slots = model.saveSlots,
        isSave = isSave,
        onSaveRequested = { index -> if (isSave) onIntent(PelvelinMenuIntent.SaveState(index)) },
        onLoadRequested = { index -> if (!isSave) onIntent(PelvelinMenuIntent.LoadState(index)) },
        onBack = { onIntent(PelvelinMenuIntent.Navigate(GameRoute.MAIN)) },
        showPreview = !model.busy,
        showDescription = model.busy,
        subtitle = ServiceBrokerProxy.statusNumber(model)?.let { stringResource(it) },
    )
}

/**
 * Lists the discs of the current disc session, with a disabled error row first when discError is
 * set. Selection is fixed at index 0 because there is only one section.
 */
@Composable
fun PelvelinDiscMenuContent(
    model: PelvelinMenuState,
    onIntent: (PelvelinMenuIntent) -> Unit,
) {
    GameMenuSections(
        sections = listOf(
            MenuSection(
                id = "discs",
                title = stringResource(ResourceIds.discsTitle),
                items = buildList {
                    model.discError?.let {
                        add(
                            MenuItem(
                                id = "disc_error",
                                label = stringResource(ResourceIds.discError),
                                iconRes = AppConstants.errorIcon,
                                kind = MenuItem.MenuItemKind.Action,
                                enabled = false,
                            ),
                        )
                    }
                    // With no disc session the list holds at most the error row. Row ids use the
                    // disc number, for example "disc_2".
                    model.discSession?.discs?.forEach { disc ->
                        add(
                            MenuItem(
                                id = "disc_${disc.number}",
                                label = stringResource(
                                    ResourceIds.discTitleFormat,
                                    disc.number,
                                ),
                                iconRes = AppConstants.discIcon,
                                kind = MenuItem.MenuItemKind.Choice,
                                value = when {
                                    // The current-disc label wins over the unavailable label, so a
                                    // disc that is both shows as current.
                                    disc.isCurrent -> stringResource(ResourceIds.discCurrent)
                                    !disc.isAvailable -> stringResource(ResourceIds.discUnavailable)
                                    else -> null
                                },
                                enabled = disc.isAvailable && !disc.isCurrent && !model.busy,
                                onClick = if (!disc.isAvailable || disc.isCurrent) {
                                    null
                                } else {
                                    { onIntent(PelvelinMenuIntent.ChangeDisc(disc.number)) }
                                },
                            ),
                        )
                    }
                },
                iconRes = AppConstants.discIcon,
            ),
        ),
        selectedIndex = 0,
        onSelect = {},
    )
}

/**
 * Maps a setting key and raw value to display text, and any unknown key returns the raw value
 * unchanged. allSettings is read only for keys that depend on another setting: general.region
 * checks whether general.language is enabled, and video.resolution checks video.widescreen.
 */
fun formatSettingValue(
    context: Context,
    key: String,
    rawValue: String,
    allSettings: Map<String, SettingContent>,
): String {
    // Branches that parse numbers fall back to the raw value when parsing fails or the index is
    // out of range. For example, general.broadcast "1" gives "PAL", while "9" or "x" is returned
    // as is.
    return when (key) {
        "advanced.sh4_clock" -> "$rawValue MHz"
        "audio.latency" -> "$rawValue ms"
        "audio.volume" -> "$rawValue٪"
        "video.horizontal_stretch" -> "$rawValue٪"
        "video.max_layers" -> rawValue.toIntOrNull()
            ?.let { layers ->
                context.getString(
                    ResourceIds.maxLayersFormat,
                    layers,
                )
            }
            ?: rawValue
        "audio.driver" -> when (rawValue) {
            "auto" -> context.getString(ResourceIds.audioDriverAuto)
            else -> rawValue
        }
        "video.anisotropic" -> when (rawValue) {
            "1" -> context.getString(ResourceIds.settingOff)
            else -> "${rawValue}x"
        }
        "advanced.cpu_mode" -> when (rawValue) {
            "dynarec" -> context.getString(ResourceIds.cpuModeDynarec)
            else -> context.getString(ResourceIds.cpuModeOther)
        }
        "general.broadcast" -> rawValue.toIntOrNull()
            ?.let {
                // The index of the parsed value picks from this list, so "4" yields the
                // settingDefault string and negative values fall back to the raw value.
                listOf(
                    "NTSC",
                    "PAL",
                    "PAL/M",
                    "PAL/N",
                    context.getString(ResourceIds.settingDefault),
                ).getOrNull(it)
            }
            ?: rawValue
        "general.cable" -> when (rawValue) {
            "0" -> context.getString(ResourceIds.cableChoice0)
            "2" -> context.getString(ResourceIds.cableChoice2)
            "3" -> context.getString(ResourceIds.cableChoice3)
            else -> rawValue
        }
        "general.language" -> rawValue.toIntOrNull()
            ?.let {
                // Values 0 to 5 map to language choices and 6 maps to settingDefault. Each
                // resource id is resolved through context.getString only after the index has been
                // found.
                listOf(
                    ResourceIds.languageChoice0,
                    ResourceIds.languageChoice1,
                    ResourceIds.languageChoice2,
                    ResourceIds.languageChoice3,
                    ResourceIds.languageChoice4,
                    ResourceIds.languageChoice5,
                    ResourceIds.settingDefault,
                ).getOrNull(it)?.let(context::getString)
            }
            ?: rawValue
        "general.region" -> rawValue.toIntOrNull()
            ?.let {
                // The region choices differ while the language setting is disabled
                val available = if (allSettings["general.language"]?.enabled == false) {
                    // This list is used only when the language setting exists and is disabled. A
                    // missing language entry gives null, which is not false, so the list below is
                    // used instead.
                    listOf(ResourceIds.regionChoice0, ResourceIds.regionChoice1, ResourceIds.regionChoice2LanguageLocked, ResourceIds.regionChoice3LanguageLocked)
                } else {
                    listOf(ResourceIds.regionChoice0, ResourceIds.regionChoice1, ResourceIds.regionChoice2, ResourceIds.settingDefault)
                }
                // The same index maps to different resources depending on language state, but only
                // at positions 2 and 3. For example, "3" is settingDefault normally and
                // regionChoice3LanguageLocked while language is disabled.
                available.getOrNull(it)?.let(context::getString)
            }
            ?: rawValue
        "video.auto_frame_skip" -> when (rawValue) {
            "0" -> context.getString(ResourceIds.settingOff)
            "1" -> context.getString(ResourceIds.autoFrameSkipChoice1)
            else -> context.getString(ResourceIds.autoFrameSkipChoice2)
        }
        "video.frame_skip" -> if (rawValue == "0") {
            context.getString(ResourceIds.settingOff)
        } else {
            rawValue.toIntOrNull()
                ?.let { context.getString(ResourceIds.frameSkipFormat, it) }
                ?: rawValue
        }
        "video.pixel_buffer" -> when (rawValue) {
            "536870912" -> "512 MB"
            "1073741824" -> "1 GB"
            "2147483648" -> "2 GB"
            "4294967296" -> "4 GB"
            else -> rawValue
        }
        "video.renderer" -> rawValue.replaceFirstChar { character -> character.uppercase() }
        "video.resolution" -> {
            // This return leaves formatSettingValue entirely, so a non-numeric resolution is shown
            // as its raw text.
            val vertical = rawValue.toIntOrNull() ?: return rawValue
            // The widescreen setting counts only when its value is exactly "true"; if it is
            // missing or has any other value, 4:3 is used.
            val widescreen = allSettings["video.widescreen"]?.value == "true"
            // Integer division rounds the width down. For example, 720 gives 960 at 4:3 and 1280
            // at 16:9, and 1200 at 16:9 gives 19200 / 9 = 2133.
            val width = if (widescreen) vertical * 16 / 9 else vertical * 4 / 3
            // The multiplier label exists only for the listed heights; any other height gets no
            // label.
            val multiplier = when (vertical) {
                240 -> "0.5x"
                480 -> "1x Native"
                720 -> "1.5x"
                960 -> "2x"
                1_200 -> "2.5x"
                1_440 -> "3x"
                1_920 -> "4x"
                2_160 -> "4.5x"
                2_400 -> "5x"
                2_880 -> "6x"
                3_360 -> "7x"
                3_840 -> "8x"
                4_320 -> "9x"
                else -> null
            }
            // For example, 720 without widescreen becomes "960×720 (1.5x)", and a height not in
            // the table, such as 1000, becomes "1333×1000".
            multiplier?.let { "$width×$vertical ($it)" } ?: "$width×$vertical"
        }
        "video.sorting" -> when (rawValue) {
            "per_strip" -> context.getString(ResourceIds.sortingPerStrip)
            "per_triangle" -> context.getString(ResourceIds.sortingPerTriangle)
            else -> context.getString(ResourceIds.sortingOther)
        }
        "video.texture_filtering" -> when (rawValue) {
            "0" -> context.getString(ResourceIds.settingDefault)
            "1" -> context.getString(ResourceIds.textureFilteringChoice1)
            else -> context.getString(ResourceIds.textureFilteringChoice2)
        }
        else -> rawValue
    }
}
