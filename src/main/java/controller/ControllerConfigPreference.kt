package controller

import cores.CoreType

/** Where the controller layout chosen for a system, core and port is kept. */
object ControllerConfigPreference {
    fun keyFor(systemId: String, coreType: CoreType, port: Int): String = "controller_config_${systemId}_${coreType.name.lowercase()}_$port"
}
