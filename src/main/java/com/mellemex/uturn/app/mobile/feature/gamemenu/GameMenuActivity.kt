package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.core.CoreResponse
import app.gamemenu.GameMenuActivityHiltBase
import app.gamemenu.RetroCheatsScreen
import app.garvaria.LanSessionMenuScreen
import app.lan.LanExitConfirmationDialog
import app.gamemenu2.GameMenuViewModel
import app.settings.PcsxMenuIntent
import app.settings.PcsxSettingsViewModel
import app.settings2.CoreSettingsExitDialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gamemenu.coreoptions.N64Intent
import kotlinx.coroutines.flow.merge
import menu.MenuAction
import gamemenu.coreoptions.getSystemResultAction
import gamemenu.coreoptions.N64SettingsViewModel
import app.model.Game
import app.settings3.SettingValue
import overlay.OverlayConfiguration
import app.multiplayer.premium.UturnTheme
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
        val isAudioEnabled: Boolean = true,
        val isFastForwardEnabled: Boolean = false,
        val diskCount: Int = 1,
        val currentDisk: Int = 0,
        val save: Save = Save(),
        val tiltConfiguration: OverlayConfiguration = OverlayConfiguration.Hidden,
        val tiltConfigurations: List<OverlayConfiguration> = emptyList(),
        /** The orientations the active touch skin supports, and its name (null: no skin). */
        val selleTraOrientations: List<String> = emptyList(),
        val selleTraName: String? = null,
        val brivelinMode: String = "off",
        val brivelinModes: List<String> = emptyList(),
        val cheats: List<String> = emptyList(),
        val patches: List<String> = emptyList(),
        /** The core's options and the extra ones the settings page lists after them. */
        val options: List<SettingValue> = emptyList(),
        val extras: List<SettingValue> = emptyList(),
    ) {
        /** Whether the game has save-state slots (the save and load pages). */
        data class Save(val hasSaveSlot: Boolean = true)
    }

    /** How the menu now shown is left: resuming the game, or from the home with unsaved settings, asking first. */
    private var exit: () -> Unit = { onResult {} }

    // The back key and the gamepad mode button both leave the menu as its own exit does.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN &&
            (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_BUTTON_MODE)
        ) {
            exit()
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
            isAudioEnabled = intent.getBooleanExtra("EXTRA_AUDIO_ENABLED", true),
            // A multi-disk game offers its disks; the choice goes back 0-based.
            diskCount = intent.getIntExtra("EXTRA_DISKS", 1),
            currentDisk = intent.getIntExtra("EXTRA_CURRENT_DISK", 0),
            options = (intent.getSerializableExtra("EXTRA_CORE_OPTIONS") as? Array<*>).orEmpty().filterIsInstance<SettingValue>(),
            extras = (intent.getSerializableExtra("EXTRA_ADVANCED_CORE_OPTIONS") as? Array<*>).orEmpty().filterIsInstance<SettingValue>(),
            // The game's touch-shooting device and those its core offers (none: no "Touch shooting" item).
            brivelinMode = intent.getStringExtra("EXTRA_BRIVELIN_MODE") ?: "off",
            brivelinModes = intent.getStringArrayExtra("EXTRA_BRIVELIN_MODES").orEmpty().toList(),
        )

        setContent {
            UturnTheme.applyAppTheme(demoMode = false, immersive = false) {
                exit = { onResult {} }
                // A LAN game's menu is the session menu: touch layout, sound, resume and exit; the rest is locked while the session runs.
                if (intent.getBooleanExtra(EXTRA_LAN_SESSION, false)) {
                    var audioMuted by remember { mutableStateOf(!request.isAudioEnabled) }
                    var exitAsked by remember { mutableStateOf(false) }
                    LanSessionMenuScreen(
                        request.game.title,
                        audioMuted,
                        { onResult {} },
                        { onResult { putExtra("RESULT_EDIT_TOUCH_CONTROLS", true) } },
                        {
                            audioMuted = !audioMuted
                            onLiveUpdate { putExtra("RESULT_ENABLE_AUDIO", !audioMuted) }
                        },
                        { exitAsked = true },
                    )
                    // Exit asks first: confirming quits the game, dismissing goes back to the menu.
                    if (exitAsked) LanExitConfirmationDialog({ onResult { putExtra("RESULT_QUIT", true) } }, { exitAsked = false })
                    return@applyAppTheme
                }
                // The save or load page (true = save) over the menu; null shows the menu's home.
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
                // The cheats page over the menu: each cheat switched there goes to the running core.
                var cheatsPage by remember { mutableStateOf(false) }
                if (cheatsPage) {
                    RetroCheatsScreen(request.game, ::onApplyCheat) { cheatsPage = false }
                    return@applyAppTheme
                }
                // The core's settings tabs (N64, PCSX) edit a draft: leaving the menu with unsaved changes asks whether to
                // keep them; kept changes are saved, then the game restarts (or resets) on them.
                val n64State by n64SettingsViewModel.uiState.collectAsStateWithLifecycle()
                val pcsxState by pcsxSettingsViewModel.uiState.collectAsStateWithLifecycle()
                val isN64 = request.game.systemId.equals("n64", ignoreCase = true)
                val dirty = if (isN64) n64State.n64?.settings?.draft?.isDirty == true else pcsxState.snapshot?.draft?.isDirty == true
                var exitPrompt by remember { mutableStateOf(false) }
                LaunchedEffect(Unit) {
                    merge(n64SettingsViewModel.effects, pcsxSettingsViewModel.effects).collect {
                        onResult { putExtra(getSystemResultAction(request.game.systemId), true) }
                    }
                }
                exit = { if (dirty) exitPrompt = true else onResult {} }
                RetroGameMenuHomeScreen(
                    request,
                    n64SettingsViewModel,
                    pcsxSettingsViewModel,
                    ::onResult,
                    ::onLiveUpdate,
                    { action ->
                        when (action) {
                            MenuAction.SAVE -> statesPage = true
                            MenuAction.LOAD -> statesPage = false
                            MenuAction.CHEATS -> cheatsPage = true
                        }
                    },
                    exit,
                )
                if (exitPrompt) {
                    CoreSettingsExitDialog(
                        hasOptions = false,
                        isAlternate = false,
                        isEditing = if (isN64) n64State.n64?.isLoading == true else pcsxState.busy,
                        showHint = false,
                        onSave = {
                            if (isN64) n64SettingsViewModel.onIntent(N64Intent.N64Save(global = false))
                            else pcsxSettingsViewModel.onIntent(PcsxMenuIntent.Save)
                        },
                        onDiscard = {
                            exitPrompt = false
                            if (isN64) n64SettingsViewModel.onIntent(N64Intent.N64Discard) else pcsxSettingsViewModel.onIntent(PcsxMenuIntent.Discard)
                            onResult {}
                        },
                        onEdit = { exitPrompt = false },
                    )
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

    /** The cheats switched on the cheats page (index -> on, code); they go back to the game with whatever closes the menu. */
    private val appliedCheats = LinkedHashMap<Int, Pair<Boolean, String>>()

    private fun onApplyCheat(index: Int, enabled: Boolean, code: String) {
        appliedCheats[index] = enabled to code
        onLiveUpdate {
            putExtra(RESULT_CHEAT_INDEXES, appliedCheats.keys.toIntArray())
            putExtra(RESULT_CHEAT_ENABLED, appliedCheats.values.map { it.first }.toBooleanArray())
            putExtra(RESULT_CHEAT_CODES, appliedCheats.values.map { it.second }.toTypedArray())
        }
    }

    companion object {
        const val RESULT_CHEAT_INDEXES = "RESULT_CHEAT_INDEXES"
        const val RESULT_CHEAT_ENABLED = "RESULT_CHEAT_ENABLED"
        const val RESULT_CHEAT_CODES = "RESULT_CHEAT_CODES"
        const val EXTRA_GAME = "EXTRA_GAME"
        /** Whether the game runs a LAN session (its menu is then the session menu). */
        const val EXTRA_LAN_SESSION = "EXTRA_LAN_SESSION"
        const val EXTRA_SYSTEM_CORE_CONFIG = "EXTRA_SYSTEM_CORE_CONFIG"
    }
}
