package feature.gamemenu.n64

import app.coreoptions.EmulatorOptions
import app.query2.ResourceIds
import app.resources.AppConstants

/** The N64 settings tabs of the in-game menu; each lists the option groups of its kind. */
enum class MaintenanceCoordinator { CONSOLE, GRAPHICS, ADVANCED }

/** A row of the N64 settings page: an option the core offers (the view model's [N64OptionItem]). */
typealias SettingItem = N64OptionItem

internal val N64OptionItem.option: EmulatorOptions.Option get() = definition
internal val N64OptionItem.choices: List<String> get() = values
internal val N64OptionItem.current: String get() = value
internal val N64GameSettings.items: List<N64OptionItem> get() = options
internal val N64GameSettings.selectedProfile: String get() = draft?.profile ?: "inherit"
internal val N64GameSettings.selectedPresentation: String get() = draft?.values?.get("presentation") ?: "inherit"

/** The page is busy (rows locked) while the settings load or save. */
internal val N64GameSettingsUiState.isLoaded: Boolean get() = isLoading
internal val N64GameSettingsUiState.hasError: Boolean get() = loadFailed

/** Titles, icons and value labels of the N64 option groups. */
internal object ComposeRuntime {
    /** The option groups in the order the page lists them. */
    val groupTitles: Map<String, Int> = linkedMapOf(
        "picture" to ResourceIds.groupPicture,
        "textures" to ResourceIds.customTexturesLabel,
        "performance" to ResourceIds.groupPerformance,
        "compatibility" to ResourceIds.groupCompatibility,
        "input" to ResourceIds.input_title,
        "advanced" to ResourceIds.advanced_title,
    )

    fun groupIconOf(group: String): Int = when (group) {
        "picture" -> AppConstants.iconPicture
        "textures" -> AppConstants.iconCustomTextures
        "performance" -> AppConstants.iconPerformance
        "compatibility" -> AppConstants.compatibilityIcon
        "input" -> AppConstants.inputIcon
        else -> AppConstants.iconAdvanced
    }

    /** No N64 option has a description text of its own. */
    fun descriptionOf(key: String): Int? = null

    /** CountPerOpDenomPot's values are powers of two: "2" divides by 4. */
    fun denominatorOf(value: String): Int? = value.toIntOrNull()?.takeIf { it in 0..30 }?.let { 1 shl it }

    fun labelResOf(value: String): Int? = when (value) {
        "True" -> ResourceIds.onLabel
        "False" -> ResourceIds.offLabel
        else -> null
    }

    fun rawLabel(value: String): String = value
}

/** Which tab lists an option, and which options are the controller paks. */
internal object N64OptionFilter {
    fun modeOf(option: EmulatorOptions.Option): MaintenanceCoordinator = when (option.group) {
        "picture", "textures" -> MaintenanceCoordinator.GRAPHICS
        "input", "advanced" -> MaintenanceCoordinator.ADVANCED
        else -> MaintenanceCoordinator.CONSOLE
    }

    fun requiresPaks(key: String): Boolean = key.startsWith("mupen64plus-pak")
}
