package app.gamemenu

/**
 * Favorite codes are held as a set, so duplicates collapse.
 */
data class RetroCheatsContentState(
    val cheats: List<CheatItem>,
    val favoriteCodes: Set<String>,
    val filter: CheatFilter,
    val isLoading: Boolean,
    val remoteChecked: Boolean,
    val remoteFound: Boolean
)
