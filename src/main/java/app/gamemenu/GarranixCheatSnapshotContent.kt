/*
 * Holds one game's cheat state: the master and hardcore flags, whether the database is installed,
 * parse errors and the entries shown.
 */
package app.gamemenu

data class GarranixCheatSnapshotContent(
    val gameId: String,
    val masterEnabled: Boolean,
    val hardcoreRestricted: Boolean,
    val databaseInstalled: Boolean,
    val parseErrors: List<String>,
    val entries: List<GarranixCheatEntryContent>,
)
