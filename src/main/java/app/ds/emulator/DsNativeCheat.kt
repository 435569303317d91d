/*
 * Describes one cheat entry with its enabled state and folder grouping.
 */
package app.ds.emulator

data class DsNativeCheat(
    val index: Int,
    val name: String,
    val note: String,
    val enabled: Boolean,
    val folderId: Int,
    val folderMultiSelect: Boolean,
)
