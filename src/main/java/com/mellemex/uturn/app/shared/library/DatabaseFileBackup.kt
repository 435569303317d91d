/*
 * Holds a backup directory and the original-to-backup file pairs moved into it, so those moves can
 * be undone.
 */
package com.mellemex.uturn.app.shared.library

import java.io.File
import java.io.IOException

internal data class DatabaseFileBackup(
    val directory: File,
    val movedFiles: List<Pair<File, File>>,
) {
    /**
     * Renames files back in reverse order and skips backups that no longer exist. It removes the
     * directory only if it is empty, then throws one IOException carrying every rename failure as
     * suppressed.
     */
    fun restoreFiles() {
        val failures = mutableListOf<Throwable>()
        for ((originalFile, backupFile) in movedFiles.asReversed()) {
            if (backupFile.exists() && !backupFile.renameTo(originalFile)) {
                failures += IOException("Could not restore ${originalFile.name}")
            }
        }
        if (directory.listFiles().isNullOrEmpty()) {
            directory.delete()
        }
        if (failures.isNotEmpty()) {
            throw IOException("Could not restore the original database files").apply {
                failures.forEach(::addSuppressed)
            }
        }
    }
}
