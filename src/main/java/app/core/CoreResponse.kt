package app.core

import app.coreoptions.CoreVariable
import app.menu.OptionItem
import controllers.ControllerEntry
import cores.CoreType
import java.io.Serializable

/**
 * A system's core configuration: the core that runs it, what that core supports and the BIOS
 * files it needs ([allFiles] for every game, [labelMap] by the region label of the game's title).
 * It is handed to the game screen and its menu as the EXTRA_SYSTEM_CORE_CONFIG argument.
 */
data class CoreResponse(
    val coreType: CoreType,
    val supportsMicrophone: Boolean = false,
    /** The core draws a frame only when it changed (the engine skips repeated frames). */
    val skipDuplicateFrames: Boolean = false,
    val allFiles: List<String> = emptyList(),
    val labelMap: Map<String, String> = emptyMap(),
    /** The core options its menus list, those kept out of the menus, and the core's own defaults. */
    val options: List<OptionItem> = emptyList(),
    val hiddenOptions: List<OptionItem> = emptyList(),
    val variables: List<CoreVariable> = emptyList(),
    /** The controller layouts the core offers, by port. */
    val controllerConfigs: Map<Int, List<ControllerEntry>> = emptyMap(),
) : Serializable {
    /** The core, under the name the settings screens read it by. */
    val core: CoreType get() = coreType
}
