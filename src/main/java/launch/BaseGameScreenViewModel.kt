package launch

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coreoptions.CoreOptionStore
import app.flow.mapping.SettingsManager
import app.input.RetroControllerManager
import app.lan.LanGameRuntime
import app.launch2.getBaseGameRouteArguments
import app.rewind.RewindController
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
