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
import app.launch2.getBaseGameRouteArguments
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

    /** A light gun's companion joypad [buttonId] (BriveLinConfigs' button bits) pressed or let go on the core. */
    fun briveLinButton(buttonId: Int, pressed: Boolean) {
        emulatorCore.retroView?.sendKeyEvent(
            if (pressed) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP,
            BriveLinConfigs.companionKeyCode(buttonId),
        )
    }

    /** Stores the game's on-screen peripheral pick (a BriveLinConfigs id, or "off"). */
    fun setBriveLinMode(mode: String) {
        val game = arguments.game
        viewModelScope.launch { briveLinSettings.saveChoice(TouchProfileGameKey.fromFileName(game.systemId, game.fileName), mode) }
    }

    /** The touch controls' input ([InputEvent]s) goes to the running core. */
    fun handleVirtualInputEvent(events: List<Any>) {
        val view = emulatorCore.retroView ?: return
        events.filterIsInstance<InputEvent>().forEach { event ->
            when (event) {
                is InputEvent.KeyEvent -> view.sendKeyEvent(if (event.pressed) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP, event.code)
                is InputEvent.DpadEvent -> view.sendMotionEvent(GLRetroView.MOTION_SOURCE_DPAD, event.offset.x, event.offset.y)
                is InputEvent.StickEvent -> view.sendMotionEvent(GLRetroView.MOTION_SOURCE_ANALOG_LEFT + event.stickIndex, event.offset.x, event.offset.y)
            }
        }
    }

    /** The core's view is on screen: rewind follows it, when [rewindEnabled] (false when the screen lets it go). */
    fun setViewVisible(view: GLRetroView, rewindEnabled: Boolean) {
        retroView = view
        rewind.attach(view, arguments.systemCoreConfig.coreType.coreName, rewindEnabled)
    }

    /** Lets go of light-gun input the core still holds (a touch that ended outside the view). */
    fun flushBriveLinInput() {
        retroView?.releaseBriveLinInput()
    }

    override fun onCleared() {
        rewind.reset()
        retroView = null
    }
}
