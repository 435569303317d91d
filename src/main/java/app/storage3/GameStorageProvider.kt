package app.storage3

import app.model.DataFile
import app.model.Game

/**
 * A place games are read from (the app's own storage folder, a Storage Access Framework tree).
 * [StorageProviders] picks one per game by the scheme of its fileUri.
 */
interface GameStorageProvider {
    val sourceId: String
    val displayName: String
    /** The fileUri schemes this provider opens. */
    val schemes: List<String>

    /** The game's files; [preferManagedFile] asks for plain files over file descriptors. */
    fun resolve(game: Game, dataFiles: List<DataFile>, preferManagedFile: Boolean): StorageSource
}
