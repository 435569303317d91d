package app.garvaria

/** One nearby player as the ROM page's LAN badge lists it, and what it answered about the game. */
data class GarvaRiaItem(
    val instanceId: String,
    val deviceModel: String,
    val status: CandidateStatus,
)

/**
 * The nearby players probed for the selected game, the id of the same game in the local library
 * (null when it is not installed), and whether the join dialog is open.
 */
data class GarvaRiaState(
    val candidates: List<GarvaRiaItem> = emptyList(),
    val gameId: Int? = null,
    val canConnect: Boolean = false,
)

/** What the ROM page's LAN badge and dialog report to their view model. */
sealed interface GarvaRiaAction {
    data class CandidateSelected(val candidate: com.mellemex.uturn.app.shared.lan.LanGameCandidate?) : GarvaRiaAction

    /** The badge was tapped: the join dialog opens. */
    data object DismissAction : GarvaRiaAction

    /** The dialog was dismissed. */
    data object PlayAction : GarvaRiaAction
}
