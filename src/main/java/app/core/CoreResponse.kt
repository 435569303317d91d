package app.core

import cores.CoreType
import java.io.Serializable

/**
 * A system's core configuration: the core that runs it and what that core supports. It is handed
 * to the game screen and its menu as the EXTRA_SYSTEM_CORE_CONFIG argument.
 */
data class CoreResponse(
    val coreType: CoreType,
    val supportsMicrophone: Boolean = false,
) : Serializable
