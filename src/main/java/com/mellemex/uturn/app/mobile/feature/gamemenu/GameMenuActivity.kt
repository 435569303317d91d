package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.core.CoreResponse
import app.gamemenu.GameMenuActivityHiltBase
import app.gamemenu2.GameMenuViewModel
import app.gamemenu.MenuSection
import app.gamemenu.retroSelectionDialog
import app.coreoptions.SettingsRegistry
import app.settings.PcsxSettingsViewModel
import app.settings.pcsxMenuSections
import gamemenu.coreoptions.getSystemResultAction
import gamemenu.coreoptions.N64SettingsViewModel
import app.model.Game
import app.multiplayer.premium.UturnTheme
import app.query2.ResourceIds
import app.resources.AppConstants
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem.MenuItemEmphasis
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem.MenuItemKind
import dagger.hilt.android.AndroidEntryPoint

/**
 * The in-game menu of libretro games. The game hands it the running game and core in [EXTRA_GAME]
 * and [EXTRA_SYSTEM_CORE_CONFIG], the extras the menu's view models read from their saved state
 * (GameMenuViewModel's save slots, N64 and PCSX settings); the choice goes back to the game as the activity result, with the same RESULT_* extras the menu
 * screens set (RESULT_RESET, RESULT_QUIT; an empty result resumes).
 */
@AndroidEntryPoint
class GameMenuActivity : GameMenuActivityHiltBase() {
    /** The save slots of the running game (from the EXTRA_GAME / EXTRA_SYSTEM_CORE_CONFIG extras). */
    private val statesViewModel: GameMenuViewModel by viewModels()
    /** The PCSX core's settings (the core's options from the EXTRA_CORE_OPTIONS extra). */
    private val pcsxSettingsViewModel: PcsxSettingsViewModel by viewModels()
    /** The N64 core's settings of the game (from the same extras). */
    private val n64SettingsViewModel: N64SettingsViewModel by viewModels()

    /** The running game and core the menu is opened for. */
    data class GameMenuRequest(
        val game: Game,
        val emulatorCore: CoreResponse,
    )

    // The back key and the gamepad mode button both resume the game.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN &&
            (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_BUTTON_MODE)
        ) {
            onResult {}
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        // Follows the orientation of the game beneath it.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        val request = GameMenuRequest(
            intent.getSerializableExtra(EXTRA_GAME) as Game,
            intent.getSerializableExtra(EXTRA_SYSTEM_CORE_CONFIG) as CoreResponse,
        )
        // Blank titles fall back to the file name.
        val gameTitle = request.game.title.ifBlank { request.game.fileName }

        setContent {
            UturnTheme.applyAppTheme(demoMode = false, immersive = false) {
                // The save or load page (true = save) over the menu; null shows the menu's items.
                var statesPage by remember { mutableStateOf<Boolean?>(null) }
                statesPage?.let { isSave ->
                    RetroSaveLoadScreen(
                        statesViewModel,
                        request.game,
                        isSave,
                        { slot -> onResult { putExtra("RESULT_SAVE_SLOT", slot) } },
                        { slot -> onResult { putExtra("RESULT_LOAD_SLOT", slot) } },
                        { statesPage = null },
                    )
                    return@applyAppTheme
                }
                // The core's settings pages (PCSX), each an entry of the menu; saved changes restart the game on them.
                var settingsPage by remember { mutableStateOf<MenuSection?>(null) }
                val isN64 = request.game.systemId.equals("n64", ignoreCase = true)
                val settingsSections = if (isN64) n64MenuSections(n64SettingsViewModel)
                    else if (SettingsRegistry.isPcsxRearmed(request.emulatorCore.coreType)) pcsxMenuSections(pcsxSettingsViewModel) else emptyList()
                settingsPage?.takeIf { isN64 }?.let { section ->
                    RetroN64SettingsPage(section, request.game.systemId, gameTitle, n64SettingsViewModel,
                        { onResult { putExtra(getSystemResultAction(request.game.systemId), true) } }, { settingsPage = null })
                    return@applyAppTheme
                }
                settingsPage?.let { section ->
                    RetroCoreSettingsPage(section, request.game.systemId, gameTitle, pcsxSettingsViewModel,
                        { onResult { putExtra(getSystemResultAction(request.game.systemId), true) } }, { settingsPage = null })
                    return@applyAppTheme
                }
                // A multi-disk game offers its disks (the game's EXTRA_DISKS / EXTRA_CURRENT_DISK); the choice goes back 0-based.
                val disks = intent.getIntExtra("EXTRA_DISKS", 1)
                val currentDisk = intent.getIntExtra("EXTRA_CURRENT_DISK", 0)
                var diskDialog by remember { mutableStateOf(false) }
                val diskLabels = (0 until disks).map { stringResource(ResourceIds.disk_label, (it + 1).toString()) }
                if (diskDialog) {
                    retroSelectionDialog(stringResource(ResourceIds.change_disk_title), diskLabels, currentDisk,
                        { index -> onResult { putExtra("RESULT_CHANGE_DISK", index) } }, { diskDialog = false })
                }
                val diskItems = if (disks > 1) listOf(
                    MenuItem("disk", stringResource(ResourceIds.change_disk_title), AppConstants.discIcon, MenuItemKind.Choice,
                        diskLabels.getOrNull(currentDisk), onClick = { diskDialog = true }),
                ) else emptyList()
                // The game's sound, switched live: the menu stays open and the game applies it when it resumes.
                var audioEnabled by remember { mutableStateOf(intent.getBooleanExtra("EXTRA_AUDIO_ENABLED", true)) }
                val audioItem = MenuItem("audio", stringResource(ResourceIds.audioTitle), AppConstants.audioIcon, MenuItemKind.Toggle,
                    checked = audioEnabled, closesMenu = false, onClick = {
                        audioEnabled = !audioEnabled
                        onLiveUpdate { putExtra("RESULT_ENABLE_AUDIO", audioEnabled) }
                    })
                val items = listOf(
                    MenuItem(
                        "resume",
                        stringResource(ResourceIds.resume),
                        AppConstants.resumeIcon,
                        MenuItemKind.Action,
                        onClick = { onResult {} },
                        showChevron = false,
                        emphasis = MenuItemEmphasis.Primary,
                    ),
                    MenuItem("save", stringResource(ResourceIds.saveStateTitle), AppConstants.saveStateIcon, onClick = { statesPage = true }),
                    MenuItem("load", stringResource(ResourceIds.loadStateTitle), AppConstants.loadStateIcon, onClick = { statesPage = false }),
                    MenuItem("edit_controls", stringResource(ResourceIds.editControls), AppConstants.touchIcon, onClick = { onResult { putExtra("RESULT_EDIT_TOUCH_CONTROLS", true) } }),
                ) + audioItem + diskItems + settingsSections.map { section ->
                    MenuItem(section.id, section.title, section.iconRes, MenuItemKind.Choice, onClick = { settingsPage = section })
                } + listOf(
                    MenuItem(
                        "reset",
                        stringResource(ResourceIds.reset),
                        AppConstants.resetIcon,
                        MenuItemKind.Action,
                        onClick = { onResult { putExtra("RESULT_RESET", true) } },
                    ),
                    MenuItem(
                        "quit",
                        stringResource(ResourceIds.quit),
                        AppConstants.quitIcon,
                        MenuItemKind.Action,
                        onClick = { onResult { putExtra("RESULT_QUIT", true) } },
                        showChevron = false,
                        emphasis = MenuItemEmphasis.Danger,
                    ),
                )
                RetroMenuFrame(gameTitle, request.game.systemId, gameTitle, { onResult {} }) {
                    RetroItemsPanel(items, gameTitle, 1)
                }
            }
        }
    }

    /** Hands the choice back to the game, with the settings changed meanwhile, and closes the menu. */
    private fun onResult(block: Intent.() -> Unit) {
        setResult(Activity.RESULT_OK, Intent(liveUpdates).apply(block))
        finish()
    }

    /** Settings changed while the menu stays open; they go back with whatever closes it. */
    private val liveUpdates = Intent()

    private fun onLiveUpdate(block: Intent.() -> Unit) {
        liveUpdates.apply(block)
        setResult(Activity.RESULT_OK, Intent(liveUpdates))
    }

    companion object {
        const val EXTRA_GAME = "EXTRA_GAME"
        const val EXTRA_SYSTEM_CORE_CONFIG = "EXTRA_SYSTEM_CORE_CONFIG"
    }
}
