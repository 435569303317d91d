package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.gamemenu.GarranixTouchEditorScreen
import app.gamemenu.LocalGarranixTouchSettings
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.gamemenu.GarranixSettingPresentationModel
import app.gamemenu.optionValues
import app.gamemenu.retroSelectionDialog
import app.resources.AppConstants
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gamemenu.GameMenuScreen
import app.gamemenu.GarranixCheatEntryContent
import app.gamemenu.GarranixCheatSnapshotContent
import app.gamemenu.GarranixCheatsContentModel
import app.gamemenu.MenuSection
import app.gamemenu.codeStringRes
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.R
import org.garranix.garranix.GarranixMenuBridge

/**
 * The PSP game menu over the view model's state: the main rows (resume, save, load, undo,
 * cheats, restart) with the settings sections and the effects gallery beside them, the save/load
 * slot screens and the cheats page. Rows the session does not allow are shown disabled;
 * the last request's error is shown as a disabled row on top.
 * The touch-editor route edits the PSP controller in [touchControllerSettingsManager]; [onCloseMenu]
 * closes the menu.
 */
@Composable
fun GarranixGameMenuRouteContent(
    viewModel: GameMenuViewModel,
    touchControllerSettingsManager: TouchControllerSettingsManager,
    onBackToEmulator: () -> Unit,
    onCloseMenu: () -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val session = state.snapshot
    val message = state.errorCode?.let { stringResource(codeStringRes(it)) }
    val toMain = { viewModel.handleIntent(GameMenuAction.SetRoute(GameMenuScreen.MAIN)) }

    when (state.route) {
        GameMenuScreen.SAVE, GameMenuScreen.LOAD -> {
            val isSave = state.route == GameMenuScreen.SAVE
            BackHandler(onBack = toMain)
            RetroGarranixSaveLoadScreen(
                title = stringResource(if (isSave) R.string.quickSave else R.string.quickLoad),
                slots = state.slots,
                isSave = isSave,
                onSaveRequested = { slot -> viewModel.handleIntent(GameMenuAction.Save(slot)) },
                onLoadRequested = { slot -> viewModel.handleIntent(GameMenuAction.Load(slot)) },
                onBack = toMain,
                showDescription = state.loadingSlots || state.operation != null,
                subtitle = message,
            )
        }

        GameMenuScreen.CHEATS -> {
            BackHandler(onBack = toMain)
            GarranixCheatsContent(
                model = GarranixCheatsContentModel(
                    snapshot = state.cheatSnapshot?.let(::cheatSnapshotContent),
                    loading = state.loadingCheats,
                    downloading = state.downloadingCheats,
                    importing = state.importingCheats,
                    mutatingCheat = state.mutatingCheat,
                    errorCode = state.cheatErrorCode,
                    notice = state.cheatNotice,
                    filter = state.cheatFilter,
                    favoriteCheats = state.favoriteCheats,
                ),
                onIntent = viewModel::handleIntent,
                onBack = toMain,
            )
        }

        GameMenuScreen.TOUCH_CONTROLS -> {
            BackHandler(onBack = toMain)
            CompositionLocalProvider(LocalGarranixTouchSettings provides touchControllerSettingsManager) {
                GarranixTouchEditorScreen(touchControllerSettingsManager, onClose = toMain, onResumeGame = onBackToEmulator)
            }
        }

        else -> {
            val items = listOfNotNull(
                message?.let {
                    MenuItem(id = "error", label = it, iconRes = R.drawable.warning_icon, enabled = false)
                },
                MenuItem(
                    id = "resume",
                    label = stringResource(R.string.resume_game),
                    iconRes = R.drawable.ic_resume,
                    emphasis = MenuItem.MenuItemEmphasis.Primary,
                    showChevron = false,
                    onClick = onBackToEmulator,
                ),
                MenuItem(
                    id = "save",
                    label = stringResource(R.string.quickSave),
                    iconRes = R.drawable.ic_save,
                    kind = MenuItem.MenuItemKind.Choice,
                    enabled = session?.saveAllowed == true,
                    onClick = { viewModel.handleIntent(GameMenuAction.SetRoute(GameMenuScreen.SAVE)) },
                ),
                MenuItem(
                    id = "load",
                    label = stringResource(R.string.quickLoad),
                    iconRes = R.drawable.ic_load,
                    kind = MenuItem.MenuItemKind.Choice,
                    enabled = session?.loadAllowed == true,
                    onClick = { viewModel.handleIntent(GameMenuAction.SetRoute(GameMenuScreen.LOAD)) },
                ),
                MenuItem(
                    id = "undo_save",
                    label = stringResource(R.string.state_undo_save),
                    iconRes = R.drawable.ic_undo,
                    enabled = session?.undoSaveAvailable == true,
                    onClick = { viewModel.handleIntent(GameMenuAction.UndoSave) },
                ),
                MenuItem(
                    id = "undo_load",
                    label = stringResource(R.string.state_undo_load),
                    iconRes = R.drawable.ic_undo,
                    enabled = session?.undoLoadAvailable == true,
                    onClick = { viewModel.handleIntent(GameMenuAction.UndoLoad) },
                ),
                MenuItem(
                    id = "cheats",
                    label = stringResource(R.string.garranix_cheats_title),
                    iconRes = R.drawable.ic_cheats,
                    kind = MenuItem.MenuItemKind.Choice,
                    onClick = { viewModel.handleIntent(GameMenuAction.SetRoute(GameMenuScreen.CHEATS)) },
                ),
                MenuItem(
                    id = "touch_controls",
                    label = stringResource(R.string.editControls),
                    iconRes = R.drawable.touch_icon,
                    kind = MenuItem.MenuItemKind.Choice,
                    onClick = { viewModel.handleIntent(GameMenuAction.SetRoute(GameMenuScreen.TOUCH_CONTROLS)) },
                ),
                MenuItem(
                    id = "restart",
                    label = stringResource(R.string.restart),
                    iconRes = R.drawable.ic_reload,
                    emphasis = MenuItem.MenuItemEmphasis.Danger,
                    onClick = { viewModel.handleIntent(GameMenuAction.RestartCurrentGame) },
                ),
            )
            // Beside the menu's rows: the settings sections and the effects gallery (both edit the core's settings).
            val model = state.contentModel()
            var selected by rememberSaveable { mutableIntStateOf(0) }
            var choosing by remember { mutableStateOf<GarranixSettingPresentationModel?>(null) }
            GameMenuSections(
                listOf(MenuSection(id = "menu", title = stringResource(R.string.menu_title), items = items, iconRes = R.drawable.ic_menu)) +
                    garranixSettingSections(model, viewModel::handleIntent) { choosing = it } +
                    MenuSection(id = "effects", title = stringResource(R.string.effectsGalleryTitle), items = emptyList(),
                        iconRes = AppConstants.ic_effects, content = {
                            GarranixEffectsGallery(model.session?.settings.orEmpty(), state.mutatingId != null, viewModel::handleIntent)
                        }),
                selected,
                { selected = it },
            )
            choosing?.let { row ->
                val options = optionValues(row.source)
                retroSelectionDialog(
                    title = stringResource(row.titleRes),
                    options = options,
                    selectedIndex = options.indexOf(row.source.value),
                    onSelect = { index ->
                        options.getOrNull(index)?.let { viewModel.handleIntent(GameMenuAction.Mutate(row.source.id, it)) }
                        choosing = null
                    },
                    onDismiss = { choosing = null },
                    helpText = stringResource(row.helpRes),
                )
            }
        }
    }
}

/** The cheats page's view of the core's cheat snapshot. */
private fun cheatSnapshotContent(snapshot: GarranixMenuBridge.CheatSnapshot) = GarranixCheatSnapshotContent(
    gameId = snapshot.gameId,
    masterEnabled = snapshot.masterEnabled,
    hardcoreRestricted = snapshot.hardcoreRestricted,
    databaseInstalled = snapshot.databaseInstalled,
    parseErrors = snapshot.parseErrors,
    entries = snapshot.entries.map { GarranixCheatEntryContent(it.ordinal, it.fingerprint, it.name, it.codeLines, it.enabled) },
)
