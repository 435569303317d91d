package launch

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coreoptions.CoreOptionStore
import app.flow.mapping.SettingsManager
import app.input.RetroControllerManager
import android.view.KeyEvent
import app.input2.LibretroSession
import app.lan.LanGameRuntime
import app.touch.TouchProfileGameKey
import androidx.lifecycle.viewModelScope
import com.mellemex.touchinput.radial.settings.RadialSettings
import input.InputEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleOwner
import app.controllers.TouchControllerEntry
import app.gestures.GestureSettings
import app.input.HapticMode
import com.mellemex.uturn.app.shared.input.InputDeviceScanner
import app.session.GameState
import app.touch.toSystemKey
import app.touch.touchSystemKey
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerPreferences
import com.pelreno.libretrodroid.BriveLinConfig
import com.mellemex.uturn.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.combine
import app.launch2.getBaseGameRouteArguments
import app.rewind.RewindConfigs
import app.rewind.RewindController
import brivelin.BriveLinConfigs
import brivelin.TouchShootingStore
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.shared.game.netplay.LanGameResolver
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.mellemex.uturn.lib.saves.SavesManager
import com.mellemex.uturn.lib.saves.StatesManager
import com.mellemex.uturn.lib.saves.StatesPreviewManager
import com.pelreno.libretrodroid.GLRetroView
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import rumble.RumbleManager

/**
 * State of the libretro game screen for the game and core in its route arguments (GAME,
 * EXTRA_SYSTEM_CORE_CONFIG): the running core's view, its rewind and light-gun input.
 */
@HiltViewModel
class BaseGameScreenViewModel @Inject internal constructor(
    @ApplicationContext private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    private val settingsManager: SettingsManager,
    private val briveLinSettings: TouchShootingStore,
    private val rewind: RewindController,
    private val inputDeviceManager: InputDeviceManager2,
    private val controllerConfigsManager: RetroControllerManager,
    private val sharedPreferences: SharedPreferences,
    private val touchControllerSettingsManagerFactory: TouchControllerSettingsManager,
    private val savesManager: SavesManager,
    private val statesManager: StatesManager,
    private val statesPreviewManager: StatesPreviewManager,
    private val coreVariablesManager: CoreOptionStore,
    private val rumbleManager: RumbleManager,
    /** The LAN relay and game preparation the game screen's libretro session joins through. */
    val lanRuntime: LanGameRuntime,
    internal val lanPreparation: LanGameResolver,
) : ViewModel() {
    val arguments = savedStateHandle.getBaseGameRouteArguments()

    private var retroView: GLRetroView? = null

    /** The game's libretro session (its core's view); the game screen hands it over when it makes it. */
    lateinit var emulatorCore: LibretroSession

    /** The orientation the touch controls are laid out for. */
    val orientation = MutableStateFlow(RadialSettings.Orientation.LANDSCAPE)

    /** A message shown over the game until the screen is touched. */
    val statusMessage = MutableStateFlow<String?>(null)

    /** Each emission asks the game screen to open the in-game menu. */
    val gameMenuRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun setOrientation(orientation: RadialSettings.Orientation) {
        this.orientation.value = orientation
    }

    /** Pauses (true) or resumes the running core. */
    fun setPaused(paused: Boolean) {
        emulatorCore.setEnabled(paused)
    }

    fun requestGameMenu() {
        gameMenuRequests.tryEmit(Unit)
    }

    /** The PICO-8 core's own pause menu opens on its start button. */
    fun openPicoMenu() {
        val view = emulatorCore.retroView ?: return
        view.sendKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START)
        view.sendKeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START)
    }

    fun onScreenTouched() {
        statusMessage.value = null
    }

    /**
     * A light gun's [buttonId] (BriveLinConfigs' button bits) pressed or let go on the core: a companion joypad
     * button of its device (optionForButton) on the port that gives, any other the gun's own.
     */
    fun briveLinButton(buttonId: Int, pressed: Boolean) {
        val view = emulatorCore.retroView ?: return
        val port = BriveLinConfigs.optionForButton(view.briveLinConfig.value?.id, buttonId) ?: return view.briveLinButtonEvent(buttonId, pressed)
        view.sendKeyEvent(
            if (pressed) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP,
            BriveLinConfigs.companionKeyCode(buttonId),
            port,
        )
    }

    /** Stores the game's on-screen peripheral pick (a BriveLinConfigs id, or "off"); the job ends once it is stored. */
    fun setBriveLinMode(mode: String) = viewModelScope.launch {
        val game = arguments.game
        briveLinSettings.saveChoice(TouchProfileGameKey.fromFileName(game.systemId, game.fileName), mode)
    }

    /** The on-screen peripherals the game's system and core offer (BriveLinConfigs ids; empty: none). */
    fun briveLinModes(): List<String> =
        BriveLinConfigs.configsFor(arguments.game.systemId, arguments.systemCoreConfig.coreType.coreName, false).map { it.id }

    /** The game's stored pick (or, never picked, its system's default) as the core takes it; null: off. */
    suspend fun storedBriveLinConfig(): BriveLinConfig? {
        val game = arguments.game
        val choice = briveLinSettings.readChoice(TouchProfileGameKey.fromFileName(game.systemId, game.fileName))
        return BriveLinConfigs.findConfig(game.systemId, arguments.systemCoreConfig.coreType.coreName, null, choice, false, game.romKey)
    }

    /** The touch controls' input ([InputEvent]s) goes to the running core. */
    fun handleVirtualInputEvent(events: List<Any>) {
        val view = emulatorCore.retroView ?: return
        events.filterIsInstance<InputEvent>().forEach { event ->
            when (event) {
                is InputEvent.KeyEvent -> view.sendKeyEvent(if (event.pressed) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP, event.code)
                is InputEvent.DpadEvent -> view.sendMotionEvent(event.index, event.offset.x, event.offset.y)
                is InputEvent.StickEvent -> view.sendMotionEvent(event.stickIndex, event.offset.x, event.offset.y)
            }
        }
    }

    /** The core's view is on screen: rewind follows it, when [rewindEnabled] and the core rewinds (false when the screen lets it go). */
    fun setViewVisible(view: GLRetroView, rewindEnabled: Boolean) {
        retroView = view
        val coreName = arguments.systemCoreConfig.coreType.coreName
        rewind.attach(view, coreName, rewindEnabled && coreName in RewindConfigs.rewindCores)
    }

    /** Lets go of light-gun input the core still holds (a touch that ended outside the view). */
    fun flushBriveLinInput() {
        retroView?.releaseBriveLinInput()
    }

    // The game screen (MobileGameScreen) reads what follows.

    /** The touch controls editor is open over the game (the in-game menu's edit controls). */
    val editingControls = MutableStateFlow(false)
    private val selectedController = MutableStateFlow<TouchControllerEntry?>(null)

    /** The game view's bounds and the bounds the controls sit in, in root coordinates. */
    val screenBounds = MutableStateFlow<Pair<Rect?, Rect?>>(null to null)

    fun refreshRenderMode(isLandscape: Boolean) =
        setOrientation(if (isLandscape) RadialSettings.Orientation.LANDSCAPE else RadialSettings.Orientation.PORTRAIT)

    /** The light gun or paddle the running core was set up with (null: none). */
    val briveLinConfigFlow: Flow<BriveLinConfig?> = flow { emitAll(emulatorCore.awaitRetroView().briveLinConfig) }

    fun setBriveLinActive(active: Boolean) {
        emulatorCore.retroView?.setBriveLinTouchEnabled(active)
    }

    @JvmName("currentEmulatorCore")
    fun getEmulatorCore(): LibretroSession = emulatorCore

    suspend fun awaitRetroView(): GLRetroView = emulatorCore.awaitRetroView()

    /** Makes the core's view once the game is loaded (the screen's AndroidView). */
    fun createRetroView(context: Context, lifecycleOwner: LifecycleOwner): GLRetroView =
        emulatorCore.createRetroView(context, lifecycleOwner).second

    fun isSessionReady(): Boolean = emulatorCore.retroView != null

    /** A LAN game keeps no save states. */
    fun canSaveState(): Boolean = !emulatorCore.isNetplayActive

    val loading = MutableStateFlow(true)

    fun loadingFlow(): Flow<Boolean> = loading

    fun statusMessageFlow(): Flow<String?> = statusMessage

    fun editorVisibleFlow(): Flow<Boolean> = editingControls

    /** The game stays paused while the editor is open over it. */
    fun setEditorOpen(open: Boolean) = setPaused(open)

    fun isEditingControls(): Boolean = editingControls.value

    fun setEditingControls(editing: Boolean) {
        editingControls.value = editing
    }

    fun exitControlsEditor() = setEditingControls(false)

    /** Back pressed twice: the game screen leaves (the activity's [gameMenuRequests] collector is the menu). */
    val exitRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun dismissOverlay() {
        exitRequests.tryEmit(Unit)
    }

    // The screen collects these flows on each composition: each is made once.
    private val controllers by lazy {
        (arguments.systemCoreConfig.controllerConfigs[0]?.map { it.id } ?: TouchControllerID.entries.filter { it.toSystemKey() == touchSystemKey(arguments.game.systemId) }
            .take(1)).map { TouchControllerEntry.of(it, TouchControllerPreferences.isTouchEnabled()) }
    }

    /** The touch controllers the game's core offers on port 0 (else its system's touch controller). */
    fun availableControllers(): List<TouchControllerEntry> = controllers

    /** The controller on screen: the one picked in the editor or the menu, else the layout chosen in the menu for the game's core. */
    private val onScreenController by lazy {
        val chosen = controllerConfigsManager.getControllerConfigs(arguments.game.systemId, arguments.systemCoreConfig)[0]
        selectedController.map { it ?: controllers.firstOrNull { controller -> controller.id == chosen?.id } ?: controllers.firstOrNull() }
    }

    fun getControllerFlow(): Flow<TouchControllerEntry?> = onScreenController

    fun selectController(controller: TouchControllerEntry, persist: Boolean) {
        selectedController.value = controller
    }

    fun radialSettings() = touchControllerSettingsManagerFactory

    /** The stored layout of the controller for the screen's orientation. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun layoutProfileFlow(density: Density, insets: WindowInsets): Flow<RadialSettings?> =
        combine(onScreenController, orientation) { controller, orientation -> controller to orientation }
            .let { pairs -> pairs.flatMapLatest { (controller, orientation) ->
                if (controller == null) flowOf<RadialSettings?>(null)
                else touchControllerSettingsManagerFactory.observeDisplaySettings(controller.id, orientation, density, insets).map { it as RadialSettings? }
            } }

    /** The skin applied to the controller ("uturn-native": its own pads). */
    private val skinIdFlow by lazy {
        onScreenController.map { controller ->
            controller?.let { touchControllerSettingsManagerFactory.getSkinId(touchControllerSettingsManagerFactory.loadProfile(it.id), it.id) }
                ?: TouchControllerSettingsManager.NATIVE_SKIN_ID
        }
    }

    fun radialProfileIdFlow(): Flow<String> = skinIdFlow

    private val controlsOpacity by lazy { flowOf(if (TouchControllerPreferences.isTouchEnabled()) 1f else 0f) }

    fun controlsOpacityFlow(): Flow<Float> = controlsOpacity

    private val gameState by lazy { onScreenController.map { GameState(setOfNotNull(it?.id)) } }

    fun gameStateFlow(): Flow<GameState> = gameState

    private val gestureSettings = flowOf(GestureSettings())

    fun gestureSettingsFlow(): Flow<GestureSettings> = gestureSettings

    /** The touch controls' haptic setting (Settings' haptic feedback). */
    private fun hapticMode(): HapticMode =
        sharedPreferences.getString(appContext.getString(R.string.hapticFeedbackKey), "none").let { value ->
            HapticMode.entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: HapticMode.NONE
        }

    private val hapticModes by lazy { flowOf(hapticMode()) }

    fun hapticModeFlow(): Flow<HapticMode> = hapticModes

    fun isVibrationEnabled(): Boolean = hapticMode() != HapticMode.NONE

    /** A gamepad is connected: the touch controls step aside. */
    fun hasPhysicalController(): Boolean = InputDeviceScanner.getEnabledDevices(appContext).isNotEmpty()

    /** The width over height of the core's frame (the libretro cores' 4:3). */
    fun pixelAspectRatio(): Float = 4f / 3f

    fun updateScreenBounds(gameBounds: Rect?, controlsBounds: Rect?) {
        screenBounds.value = gameBounds to controlsBounds
    }

    /** The PICO-8 mouse lets go of its buttons before a touch goes to it. */
    fun clearPicoMouse() {
        emulatorCore.retroView?.picoMouseHardwareEvent(0f, 0f, 0)
    }

    override fun onCleared() {
        rewind.reset()
        retroView = null
    }
}
