package menu

import app.gamemenu.GarranixSaveSlotEntry
import app.pelvelin.input.GameRoute
import app.pelvelin.input.MenuOperation
import app.pelvelin.input.PelvelinDiscSessionContentSource
import app.pelvelin.input.PelvelinSessionContentSource
import app.pelvelin.input.PelvelinSettingPresentationModel
import app.pelvelin.input.PelvelinSettingSectionModel
import app.pelvelin.input.SettingDefinitions
import app.pelvelin.input.SettingsRail
import app.resources.AppConstants
import com.mellemex.uturn.app.R
import flycastmenu.PelvelinMenuState

/** The Dreamcast menu's state as the skin reads it: the view model's state with the session copied out. */
data class SkinAuthorizer(
    val route: GameRoute,
    val activeIndex: Int,
    val selectedSettingId: String?,
    val showExitConfirm: Boolean,
    val session: PelvelinSessionContentSource?,
    val slots: List<GarranixSaveSlotEntry>,
    val loading: Boolean,
    val operation: MenuOperation?,
    val mutatingSettingId: String?,
    val errorCode: String?,
    val discSession: PelvelinDiscSessionContentSource?,
)

/**
 * Builds the screen model. Rails follow SettingDefinitions.populatedCategories and rows its
 * visibleSettings order; a setting the session lacks or hides is dropped.
 */
fun menuScreenModel(source: SkinAuthorizer): PelvelinMenuState {
    val sections = SettingDefinitions.populatedCategories.map { rail ->
        PelvelinSettingSectionModel(
            rail = rail,
            titleRes = railTitle(rail),
            iconRes = railIcon(rail),
            settings = SettingDefinitions.visibleSettings.filter { it.rail == rail }.mapNotNull { spec ->
                source.session?.settings?.get(spec.id)
                    ?.takeIf { it.visible }
                    ?.let { PelvelinSettingPresentationModel(it, spec.titleRes, spec.helpRes, spec.iconRes) }
            },
        )
    }
    return PelvelinMenuState(
        route = source.route,
        selectedIndex = source.activeIndex,
        session = source.session,
        sections = sections,
        selectedSetting = source.mutatingSettingId,
        pendingSelection = source.selectedSettingId?.let { id ->
            sections.asSequence().flatMap { it.settings }.firstOrNull { it.source.id == id }
        },
        confirmExit = source.showExitConfirm,
        saveSlots = source.slots,
        busy = source.operation != null || source.mutatingSettingId != null,
        errorCode = source.errorCode,
        discSession = source.discSession,
    )
}

private fun railTitle(rail: SettingsRail): Int = when (rail) {
    SettingsRail.GENERAL -> R.string.general_title
    SettingsRail.GRAPHICS -> R.string.sectionVideo
    SettingsRail.AUDIO -> R.string.sectionAudio
    SettingsRail.ADVANCED -> R.string.advanced_title
}

private fun railIcon(rail: SettingsRail): Int = when (rail) {
    SettingsRail.GENERAL -> AppConstants.generalIcon
    SettingsRail.GRAPHICS -> AppConstants.graphicsIcon
    SettingsRail.AUDIO -> AppConstants.audioIcon
    SettingsRail.ADVANCED -> AppConstants.advancedIcon
}
