package settings.touch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerProfile
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager

/**
 * Controller that adapts [RadialSettings] to a Compose-reactive world: it holds the whole
 * [TouchControllerProfile] in an observable [state] and writes back every manager result into it.
 */
class RadialSettingsViewModel(
    private val manager: TouchControllerSettingsManager,
    initialControllerId: TouchControllerID
) {
    /**
     * This is fixed at construction; selectController does not change it, so refresh and reload
     * always use the initial id.
     */
    val controllerId: TouchControllerID = initialControllerId

    /** The controller selected last (the editor's pick of a variant); the initial one until then. */
    val currentControllerId: TouchControllerID get() = state.activeControllerId?.let(TouchControllerID::valueOf) ?: controllerId

    /** Observable whole-profile state; every edit goes through one manager op → this writeback. */
    private var state by mutableStateOf(manager.loadProfile(initialControllerId))

    /** Select the controller to edit and stage the manager's resulting profile. */
    fun selectController(controllerId: TouchControllerID) {
        // Every edit replaces state with the manager's returned profile, and the previous profile
        // is passed in.
        state = manager.selectController(state, controllerId)
    }
    fun setSkin(controllerId: TouchControllerID, skinId: String) {
        state = manager.setSkin(state, controllerId, skinId)
    }

    /**
     * Update the settings for the given orientation of a controller. Derives from [state]
     * via the manager and stages the result.
     */
    fun setOrientationSettings(controllerId: TouchControllerID, orientation: RadialSettings.Orientation, settings: RadialSettings) {
        state = manager.setOrientationSettings(state, controllerId, orientation, settings)
    }

    /**
     * Getters read the staged state, so they reflect edits that have not been persisted.
     */
    fun getOrientationSettings(controllerId: TouchControllerID, orientation: RadialSettings.Orientation): RadialSettings =
        manager.getOrientationSettings(state, controllerId, orientation)

    fun getSkinId(controllerId: TouchControllerID): String =
        manager.getSkinId(state, controllerId)

    /** Refresh the manager, then reload the profile for [controllerId]. */
    suspend fun refresh() {
        // The manager refreshes first so that the reload sees refreshed data.
        manager.refresh()
        state = manager.reloadProfile(controllerId)
    }

    /** True when the manager reports a skin override. */
    fun hasSkinOverride() = manager.skinOverride() != null

    /** Whether the manager reports the controller as enabled. */
    val isEnabled get() = manager.isEnabled()

    /** Persist whatever's currently staged in [state]. */
    suspend fun persist() { manager.persist(state) }

    /** Reload the profile for [controllerId], dropping staged edits. */
    fun reload() { state = manager.loadProfile(controllerId) }

    /**
     * State is not reassigned here; staged values stay until reload.
     */
    suspend fun restoreDefaults() { manager.restoreDefaults(state) }

    /** Revert all settings to default. */
    suspend fun resetAll() { manager.resetAll(state) }
}
