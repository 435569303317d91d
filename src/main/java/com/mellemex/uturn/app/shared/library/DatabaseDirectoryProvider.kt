package com.mellemex.uturn.app.shared.library

import app.storage3.StorageManager2
import java.io.File

/**
 * The database directory is the storage root itself, read again on every access.
 */
internal class DatabaseDirectoryProvider(
    private val directoriesManager: StorageManager2,
) {
    /**
     * Returns the storage root of [directoriesManager].
     */
    val databaseDirectory: File get() = directoriesManager.storageRoot
}
