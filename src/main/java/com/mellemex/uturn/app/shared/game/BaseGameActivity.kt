package com.mellemex.uturn.app.shared.game

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import app.game.MobileGameScreen
import app.launch.setAutoRotate
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.coreoptions.CoreOptionStore
import app.coreoptions.SettingsRegistry
import app.settings3.SettingValue
import app.flow.mapping.SettingsManager
import app.input2.EventMaskPolicy
import app.input2.LibretroSession
import app.launch.RepairTarget
import android.widget.Toast
import app.input.RetroControllerManager
import app.launch2.InjectableBaseActivity
import app.core.CoreResponse
import app.model.Game
import app.coreoptions.EmulatorOptions
import app.coreoptions.SettingsAccess
import app.systems.GameSystem
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuActivity
import com.mellemex.uturn.app.shared.gamecrash.GameCrashActivity
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.mellemex.uturn.lib.saves.SaveState
import com.mellemex.uturn.lib.saves.SavesManager
import com.mellemex.uturn.lib.saves.StatesManager
import com.mellemex.uturn.lib.saves.StatesPreviewManager
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.Variable
import console.ConsoleSettings
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launch.BaseGameScreenViewModel
import loader.GameLoader
import rumble.RumbleManager
import settings.touch.toActivityOrientation

/**
 * The libretro game screen. The game and core come in the launch intent ([launchGame]); they are
 * loaded through [gameLoader] and the running core's view fills the screen. Subclasses
 * (GameActivity) do the Hilt injection.
 */
abstract class BaseGameActivity : InjectableBaseActivity() {
    @Inject lateinit var settingsManager: SettingsManager
    @Inject lateinit var statesManager: StatesManager
    @Inject lateinit var savesManager: SavesManager
    @Inject lateinit var statesPreviewManager: StatesPreviewManager
    @Inject lateinit var coreVariablesManager: CoreOptionStore
    @Inject lateinit var inputDeviceManager: InputDeviceManager2
    @Inject lateinit var gameLoader: GameLoader
    @Inject lateinit var applicationScope: CoroutineScope
    @Inject lateinit var controllerConfigsManager: RetroControllerManager
    @Inject lateinit var rumbleManager: RumbleManager
    @Inject lateinit var sharedPreferences: Lazy<SharedPreferences>
    @Inject lateinit var touchControllerSettingsManagerFactory: TouchControllerSettingsManager
    @field:IoDispatcher @Inject lateinit var ioDispatcher: CoroutineDispatcher

    /** The game screen's view model, from the activity's Hilt view-model factory and the intent's extras. */
    val baseGameScreenViewModel: BaseGameScreenViewModel by ViewModelLazy(
        BaseGameScreenViewModel::class,
        ViewModelStoreGetter(this),
        ViewModelFactoryGetter(this),
        CreationExtrasProvider(null, this),
    )

    /** Both disk numbers as the core reports them. */
    data class DiskState(val currentDisk: Int, val availableDisks: Int)

    private var retroView: GLRetroView? = null
    private var loadedGame: GameLoader.Game? = null
    /** The launch of the intent's game (LAN join included) and its core's view. */
    private var session: LibretroSession? = null
    private var autoSave = false
    /** The running game's disks, read once the core runs and kept for the menu. */
    private var diskState: DiskState? = null
    /** The touch controls editor is open over the game (the in-game menu's edit controls). */
    private val touchEditing get() = baseGameScreenViewModel.isEditingControls()

    /** A LAN session runs on this screen: joined at its launch, or turned on since ([setLanSession]). */
    val isLanSessionActive: Boolean get() = lanSession || session?.isNetplayActive == true
    private var lanSession = false
    /** Whether the LAN peer is connected now. */
    var isLanConnected = false
        private set

    fun setLanSession(active: Boolean) {
        lanSession = active
    }

    fun updateLanState(connected: Boolean) {
        isLanConnected = connected
    }

    /** The screen takes the orientation the game screen resolves again. */
    fun refreshOrientation() {
        requestedOrientation = resolveOrientation(this)
    }

    /** Hilt injection of the concrete game activity. */
    abstract fun injectActivity()

    override fun injectMembers() = injectActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = FrameLayout(this)
        val message = TextView(this)
        content.addView(message)
        setContentView(content)
        setRequestedOrientation(resolveOrientation(this))
        val game = intent.getSerializableExtra(EXTRA_GAME) as Game
        val core = intent.getSerializableExtra(EXTRA_SYSTEM_CORE_CONFIG) as CoreResponse
        val loadSave = intent.getBooleanExtra(EXTRA_LOAD_SAVE, true)
        autoSave = loadSave
        val session = LibretroSession(
            applicationContext, GameSystem.fromId(game.systemId), core, settingsManager, coreVariablesManager, sessionEffects,
            rumbleManager, lifecycleScope, baseGameScreenViewModel.lanRuntime, baseGameScreenViewModel.lanPreparation,
        )
        this.session = session
        baseGameScreenViewModel.emulatorCore = session
        lifecycleScope.launch { baseGameScreenViewModel.gameMenuRequests.collect { openGameMenu() } }
        lifecycleScope.launch { baseGameScreenViewModel.exitRequests.collect { finish() } }
        lifecycle.addObserver(session)
        // Joining a LAN session (the lobby's join address) opens the relay before the game is loaded.
        lifecycleScope.launch {
            // The game's touch-shooting device (light gun, paddle, PICO-8 mouse) goes to the core's view when it is made.
            session.briveLinConfig = baseGameScreenViewModel.storedBriveLinConfig()
            session.launchGame(this@BaseGameActivity, game, core, gameLoader, loadSave, intent.getStringExtra(EXTRA_LAN_JOIN_ADDRESS))
        }
        lifecycleScope.launch {
            session.debouncedViewState.collect { state ->
                if (state is LibretroSession.ViewState.Loading) message.text = state.message
                if (state !is LibretroSession.ViewState.Loaded) return@collect
                // The game screen makes the core's view (its touch controls, skin, light gun and LAN status over it).
                content.removeView(message)
                content.addView(ComposeView(this@BaseGameActivity).apply { setContent { MobileGameScreen(baseGameScreenViewModel) } })
                attachRetroView(state.gameData, session.awaitRetroView())
                baseGameScreenViewModel.loading.value = false
            }
        }
    }

    /** The session's failures end on the crash screen; its end (a LAN session that failed) ends the game. */
    private val sessionEffects = object : EventMaskPolicy {
        override fun showMessage(message: String) = Toast.makeText(this@BaseGameActivity, message, Toast.LENGTH_SHORT).show()

        override fun showFailure(message: String, repairTarget: RepairTarget) = showCrash(message)

        override fun finish() = this@BaseGameActivity.finish()
    }

    /** The session's core view runs [game] (its errors and rumble are the session's). */
    private fun attachRetroView(game: GameLoader.Game, view: GLRetroView) {
        // The autosave goes in once the core runs.
        game.quickSaveData?.let { save -> view.queueEvent { view.unserializeState(save.state) } }
        retroView = view
        loadedGame = game
        lifecycleScope.launch { diskState = currentDisk() }
    }

    private fun showCrash(detail: String) {
        GameCrashActivity.launch(this, getString(R.string.game_launch_failed), detail)
        finish()
    }

    /** Reads the disk numbers on the core's thread. */
    suspend fun currentDisk(): DiskState? = retroView?.let { CurrentDiskLoader(it).load() }

    // The back key and the gamepad mode button open the in-game menu over the running game.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && retroView != null && !touchEditing &&
            (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_BUTTON_MODE)
        ) {
            openGameMenu()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /** Opens the in-game menu over the running game. */
    private fun openGameMenu() {
        if (retroView == null || touchEditing) return
        val menu = Intent(this, GameMenuActivity::class.java)
            .putExtra(GameMenuActivity.EXTRA_GAME, intent.getSerializableExtra(EXTRA_GAME))
            .putExtra(GameMenuActivity.EXTRA_SYSTEM_CORE_CONFIG, intent.getSerializableExtra(EXTRA_SYSTEM_CORE_CONFIG))
            .putExtra("EXTRA_AUDIO_ENABLED", retroView?.audioEnabled ?: true)
            .putExtra("EXTRA_CURRENT_DISK", diskState?.currentDisk ?: 0)
            .putExtra("EXTRA_DISKS", diskState?.availableDisks ?: 1)
            .putExtra("EXTRA_CORE_OPTIONS", coreOptions(intent.getSerializableExtra(EXTRA_SYSTEM_CORE_CONFIG) as CoreResponse))
            .putExtra(GameMenuActivity.EXTRA_LAN_SESSION, session?.isNetplayActive == true)
            .putExtra("EXTRA_BRIVELIN_MODE", session?.briveLinConfig?.id ?: "off")
            .putExtra("EXTRA_BRIVELIN_MODES", baseGameScreenViewModel.briveLinModes().toTypedArray())
        // A LAN session pauses on both sides while the menu is open.
        session?.setEnabled(true)
        @Suppress("DEPRECATION")
        startActivityForResult(menu, REQUEST_GAME_MENU)
    }

    /** Closes the in-game menu (a LAN game's menu) that openGameMenu started. */
    fun closeLanMenu() = finishActivity(REQUEST_GAME_MENU)

    /** The menu's choice (GameMenuActivity's RESULT_* extras); an empty result resumes. */
    @Deprecated("Activity result of the in-game menu")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_GAME_MENU) session?.setEnabled(false)
        if (requestCode != REQUEST_GAME_MENU || data == null) return
        // Settings switched in the menu come with any choice.
        if (data.hasExtra("RESULT_ENABLE_AUDIO")) retroView?.audioEnabled = data.getBooleanExtra("RESULT_ENABLE_AUDIO", true)
        if (data.hasExtra("RESULT_CHANGE_CONSOLE_ORIENTATION")) refreshOrientation()
        // The controller layout chosen in the menu (which keeps it for the next start) goes on the game at once.
        (data.getSerializableExtra("RESULT_CHANGE_CONTROLLER_CONFIG") as? TouchControllerID)?.let { id ->
            baseGameScreenViewModel.availableControllers().firstOrNull { it.id == id }?.let { baseGameScreenViewModel.selectController(it, true) }
        }
        // Cheats switched on the menu's cheats page go to the running core.
        data.getIntArrayExtra("RESULT_CHEAT_INDEXES")?.forEachIndexed { i, index ->
            retroView?.setCheat(index, data.getBooleanArrayExtra("RESULT_CHEAT_ENABLED")!![i], data.getStringArrayExtra("RESULT_CHEAT_CODES")!![i])
        }
        when {
            data.getBooleanExtra("RESULT_QUIT", false) -> finish()
            data.getBooleanExtra("RESULT_RESET", false) -> resetOnStoredOptions()
            // Options the core reads only when it starts: the game starts again, without its autosave.
            data.getBooleanExtra("RESULT_FRESH_RESTART", false) -> {
                startActivity(Intent(intent).putExtra(EXTRA_LOAD_SAVE, false))
                finish()
            }
            data.hasExtra("RESULT_CHANGE_DISK") -> changeDisk(data.getIntExtra("RESULT_CHANGE_DISK", 0))
            data.getBooleanExtra("RESULT_EDIT_TOUCH_CONTROLS", false) -> baseGameScreenViewModel.setEditingControls(true)
            data.hasExtra("RESULT_SAVE_SLOT") -> saveSlot(data.getIntExtra("RESULT_SAVE_SLOT", 0))
            data.hasExtra("RESULT_LOAD_SLOT") -> loadSlot(data.getIntExtra("RESULT_LOAD_SLOT", 0))
            // The touch-shooting device is kept for the game; the core takes it when it starts, so the game starts again on it once stored.
            data.hasExtra("RESULT_BRIVELIN_MODE") -> lifecycleScope.launch {
                baseGameScreenViewModel.setBriveLinMode(data.getStringExtra("RESULT_BRIVELIN_MODE")!!).join()
                startActivity(Intent(intent))
                finish()
            }
        }
    }

    /** The core's options the menu can edit (those the settings registry knows), with the core's defaults and choices. */
    private fun coreOptions(core: CoreResponse): Array<SettingValue> = core.options.mapNotNull { item ->
        SettingsRegistry.options.firstOrNull { it.key == item.key }?.let { option ->
            val default = core.variables.firstOrNull { it.key == option.key }?.value ?: SettingsRegistry.defaults.getValue(option.key)
            SettingValue(option.key, default, option.values)
        } ?: EmulatorOptions.optionMap[item.key]?.let { SettingValue(it.key, EmulatorOptions.defaults[it.key] ?: it.values.first(), it.values) }
    }.toTypedArray()

    /** Resets the running core on its options as stored now (the menu's N64 settings pages save them under the game's key). */
    private fun resetOnStoredOptions() {
        val view = retroView ?: return
        val game = intent.getSerializableExtra(EXTRA_GAME) as Game
        val settingsKey = if (game.systemId == GameSystem.N64.id) SettingsAccess.storageKeyFor(game) else null
        lifecycleScope.launch {
            val variables = withContext(ioDispatcher) {
                coreVariablesManager.loadResolvedOptions(GameSystem.fromId(game.systemId), intent.getSerializableExtra(EXTRA_SYSTEM_CORE_CONFIG) as CoreResponse, settingsKey)
            }
            view.updateVariables(*variables.map { Variable(it.key, it.value) }.toTypedArray())
            view.reset()
        }
    }

    /** Inserts disk [index] (0-based) of a multi-disk game in the running core. */
    private fun changeDisk(index: Int) {
        val view = retroView ?: return
        view.queueEvent { view.changeDisk(index) }
        diskState = diskState?.copy(currentDisk = index)
    }

    /** Writes the core's state (with its disk) to the menu's save slot [index], off the main thread. */
    private fun saveSlot(index: Int) {
        val view = retroView ?: return
        val game = loadedGame?.game ?: return
        val state = SaveState(view.serializeState(), SaveState.Metadata(diskIndex = view.getCurrentDisk()))
        val coreType = (intent.getSerializableExtra(EXTRA_SYSTEM_CORE_CONFIG) as CoreResponse).coreType
        applicationScope.launch(ioDispatcher) { statesManager.setSlotSave(game, state, coreType, index) }
    }

    /** Reads save slot [index] and hands it to the running core. */
    private fun loadSlot(index: Int) {
        val view = retroView ?: return
        val game = loadedGame?.game ?: return
        val coreType = (intent.getSerializableExtra(EXTRA_SYSTEM_CORE_CONFIG) as CoreResponse).coreType
        lifecycleScope.launch {
            val state = withContext(ioDispatcher) { statesManager.getSlotSave(game, coreType, index) } ?: return@launch
            view.queueEvent { view.unserializeState(state.state) }
        }
    }

    override fun onPause() {
        // SRAM, and the autosave the next start loads, are written whenever the game leaves the screen.
        val view = retroView
        val game = loadedGame
        if (view != null && game != null) {
            val sram = view.serializeSRAM()
            val state = if (autoSave) SaveState(view.serializeState(), SaveState.Metadata(diskIndex = view.getCurrentDisk())) else null
            val coreType = (intent.getSerializableExtra(EXTRA_SYSTEM_CORE_CONFIG) as CoreResponse).coreType
            applicationScope.launch(ioDispatcher) {
                savesManager.setSaveRAM(game.game, sram)
                state?.let { statesManager.setAutoSave(game.game, coreType, it) }
            }
        }
        super.onPause()
    }

    companion object {
        const val EXTRA_GAME = "GAME"
        const val EXTRA_SYSTEM_CORE_CONFIG = "EXTRA_SYSTEM_CORE_CONFIG"
        const val EXTRA_LOAD_SAVE = "EXTRA_LOAD_SAVE"
        const val EXTRA_LAN_HOST = "EXTRA_LAN_HOST"
        const val EXTRA_LAN_JOIN_ADDRESS = "EXTRA_LAN_JOIN_ADDRESS"
        private const val REQUEST_GAME_MENU = 1001

        /** Opens the game screen for [game] on [core]; a LAN host or a join address starts it as a LAN game. */
        fun launchGame(
            activity: Activity,
            core: CoreResponse,
            game: Game,
            lanHost: Boolean,
            lanJoinAddress: String?,
            loadSave: Boolean,
        ) {
            val intent = Intent(activity, GameActivity::class.java)
                .putExtra(EXTRA_GAME, game)
                .putExtra(EXTRA_SYSTEM_CORE_CONFIG, core)
                .putExtra(EXTRA_LOAD_SAVE, loadSave)
                .putExtra(EXTRA_LAN_HOST, lanHost)
                .putExtra(EXTRA_LAN_JOIN_ADDRESS, lanJoinAddress)
            activity.startActivity(intent)
        }

        /**
         * The orientation kept for the game's system in the in-game menu (pref_key_console_orientation): Portrait and
         * Landscape as the touch controls editor turns the screen, Auto the device's as the auto-rotate setting allows.
         */
        fun resolveOrientation(activity: BaseGameActivity): Int {
            val preferences = activity.sharedPreferences.get()
            val systemId = (activity.intent.getSerializableExtra(EXTRA_GAME) as Game).systemId
            val key = ConsoleSettings.orientationPreferenceKey(activity.getString(R.string.pref_key_console_orientation), systemId)
            return when (val mode = ConsoleSettings.Orientation.fromValue(preferences.getString(key, null))) {
                ConsoleSettings.Orientation.DEFAULT -> activity.run {
                    setAutoRotate(preferences.getBoolean(getString(R.string.pref_key_auto_rotate), true))
                    requestedOrientation
                }
                else -> RadialSettings.Orientation.valueOf(mode.name).toActivityOrientation()
            }
        }
    }
}
