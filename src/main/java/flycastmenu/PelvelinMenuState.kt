package flycastmenu

import app.gamemenu.GarranixSaveSlotEntry
import app.pelvelin.input.GameRoute
import app.pelvelin.input.PelvelinDiscSessionContentSource
import app.pelvelin.input.PelvelinSessionContentSource
import app.pelvelin.input.PelvelinSettingPresentationModel
import app.pelvelin.input.PelvelinSettingSectionModel
import app.pelvelin.input.SettingDefinitions

/**
 * What the Dreamcast in-game menu draws: the session's settings grouped into rails, the current
 * page, and whether a state, disc or setting operation is running ([busy]).
 * [selectedSetting] is the setting whose change is in flight; [pendingSelection] the setting whose
 * choice dialog is open.
 */
data class PelvelinMenuState(
    val route: GameRoute,
    val selectedIndex: Int,
    val session: PelvelinSessionContentSource?,
    val sections: List<PelvelinSettingSectionModel>,
    val selectedSetting: String?,
    val pendingSelection: PelvelinSettingPresentationModel?,
    val confirmExit: Boolean,
    val saveSlots: List<GarranixSaveSlotEntry>,
    val busy: Boolean,
    val errorCode: String?,
    val discSession: PelvelinDiscSessionContentSource?,
) {
    /** A failed disc change leaves its error code; the disc page lists it above the discs. */
    val discError: String? get() = errorCode.takeIf { route == GameRoute.DISC }
}

/** The status text for a setting's or the state's disabled reason; none for an empty or unknown code. */
fun statusResourceId(code: String): Int? = SettingDefinitions.findStatusId(code)

object ServiceBrokerProxy {
    /** The save/load page's status line: the last operation's error, if any. */
    fun statusNumber(model: PelvelinMenuState): Int? = model.errorCode?.let(SettingDefinitions::getErrorId)
}
