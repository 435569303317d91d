package app.input

import android.content.SharedPreferences
import app.core.CoreResponse
import controller.ControllerConfigPreference
import controllers.ControllerEntry
import dagger.Lazy

/**
 * The per-game controller configuration store of the libretro screens; it reads the app's
 * preferences only when first used.
 */
class RetroControllerManager(private val sharedPreferences: Lazy<SharedPreferences>) {
    /**
     * For each port [core] offers layouts on, the one chosen in the in-game menu for [systemId]'s games (kept under
     * [ControllerConfigPreference]'s key as the layout's id), else the core's first.
     */
    fun getControllerConfigs(systemId: String, core: CoreResponse): Map<Int, ControllerEntry> =
        core.controllerConfigs.mapValues { (port, controllers) ->
            val chosen = sharedPreferences.get().getString(ControllerConfigPreference.keyFor(systemId, core.coreType, port), null)
            controllers.firstOrNull { it.id.name == chosen } ?: controllers.first()
        }
}
