package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.gamemenu.GameMenuContent
import app.gamemenu.GarranixGameMenuContentSource
import app.gamemenu.GarranixGameMenuState
import app.gamemenu.GarranixSessionContentSource
import app.gamemenu.GarranixSettingPresentationModel
import app.gamemenu.MenuSection
import app.gamemenu.StateOperation
import app.gamemenu.buildContentModel
import app.gamemenu.reasonStringRes
import app.gamemenu.toContentSource
import org.garranix.garranix.GarranixMenuBridge
import org.garranix.garranix.GarranixMenuBridge.SettingKind

/** The PSP menu's content model (settings sections, multiplayer rules) over the view model's state. */
internal fun GarranixGameMenuState.contentModel(): GameMenuContent = buildContentModel(
    GarranixGameMenuContentSource(
        route = route,
        session = snapshot?.let {
            GarranixSessionContentSource(
                it.saveAllowed, it.loadAllowed, it.saveDisabledReason, it.loadDisabledReason,
                it.undoSaveAvailable, it.undoLoadAvailable, it.settings.mapValues { (_, setting) -> setting.toContentSource() },
            )
        },
        slots = slots,
        loadingInitial = loadingInitial,
        loadingSlots = loadingSlots,
        mutatingId = mutatingId,
        operation = when (operation) {
            null -> null
            GarranixMenuBridge.StateOperation.SAVE -> StateOperation.SAVE
            GarranixMenuBridge.StateOperation.LOAD -> StateOperation.LOAD
            GarranixMenuBridge.StateOperation.UNDO_SAVE, GarranixMenuBridge.StateOperation.UNDO_LOAD -> StateOperation.RESTORE
        },
        errorCode = errorCode,
        autosaveExitFailed = autosaveExitFailed,
        multiplayerActive = multiplayerActive,
    ),
)

/**
 * The settings sections (graphics, performance, display, audio, troubleshooting) as menu sections: a boolean toggles,
 * an action runs, a choice or number opens [onChoose]; a disabled row tells why. Edits wait while one runs. A section
 * without a setting the core shows is left out.
 */
@Composable
internal fun garranixSettingSections(
    model: GameMenuContent,
    onIntent: (GameMenuAction) -> Unit,
    onChoose: (GarranixSettingPresentationModel) -> Unit,
): List<MenuSection> = model.sections.map { section ->
    MenuSection(
        id = section.id,
        title = stringResource(section.titleRes),
        iconRes = section.iconRes,
        items = section.settings.map { row ->
            val setting = row.source
            val editable = setting.enabled && setting.kind != SettingKind.READ_ONLY && model.mutatingId == null
            MenuItem(
                id = setting.id,
                label = stringResource(row.titleRes),
                iconRes = row.iconRes,
                kind = when (setting.kind) {
                    SettingKind.BOOLEAN -> MenuItem.MenuItemKind.Toggle
                    SettingKind.CHOICE, SettingKind.INTEGER -> MenuItem.MenuItemKind.Choice
                    else -> MenuItem.MenuItemKind.Action
                },
                value = setting.value.takeIf { setting.kind != SettingKind.BOOLEAN && setting.kind != SettingKind.ACTION },
                checked = setting.value.toBoolean().takeIf { setting.kind == SettingKind.BOOLEAN },
                enabled = editable,
                loading = model.mutatingId == setting.id,
                descriptionRes = row.helpRes,
                hint = reasonStringRes(setting.disabledReason),
                hasInfo = true,
                closesMenu = false,
                onClick = {
                    when (setting.kind) {
                        SettingKind.BOOLEAN -> onIntent(GameMenuAction.Mutate(setting.id, (!setting.value.toBoolean()).toString()))
                        SettingKind.ACTION -> onIntent(GameMenuAction.Invoke(setting.id))
                        else -> onChoose(row)
                    }
                },
            )
        },
        isVisible = section.settings.isNotEmpty(),
    )
}
