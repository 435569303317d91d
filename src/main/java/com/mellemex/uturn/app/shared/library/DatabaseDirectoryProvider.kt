/*
 * Exposes the storage manager's storage root as the database directory, read afresh on each
 * access.
 */
package com.mellemex.uturn.app.shared.library

import app.storage3.StorageManager2
import java.io.File
import javax.inject.Inject

class DatabaseDirectoryProvider @Inject constructor(
    private val directoriesManager: StorageManager2,
) {
    /**
     * Returns the storage root of [directoriesManager].
     */
    val databaseDirectory: File get() = directoriesManager.storageRoot
}
