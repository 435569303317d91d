/*
 * Moves the app's library database files into a timestamped backup under the no-backup files
 * directory. It records in shared preferences that a full library scan is pending and where the
 * backup was placed. repairDatabase runs under one lock and reports errors as a Result instead of
 * throwing. The pending marker is read and cleared through the other two methods.
 */
package com.mellemex.uturn.app.shared.library

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import android.content.Context
import android.content.SharedPreferences
import com.mellemex.uturn.app.shared.library.DatabaseCorruptionUtils.backupDatabaseFiles
import com.mellemex.uturn.app.shared.library.DatabaseCorruptionUtils.ensureDirectory
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import java.io.File
import java.io.IOException

@Singleton
internal class DatabaseRepairer @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val lock = Any()

    /**
     * The preferences are looked up again on every access.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences("database_repair.v1", Context.MODE_PRIVATE)

    fun isFullScanPending(): Boolean =
        preferences.getBoolean(KEY_FULL_SCAN_PENDING, false)

    /**
     * commit writes synchronously and returns whether the removal was stored.
     */
    fun clearFullScanPending(): Boolean =
        preferences.edit().remove(KEY_FULL_SCAN_PENDING).commit()

    fun repairDatabase(database: RetrogradeDatabase): Result<File> = synchronized(lock) {
        try {
            val databaseFile = context.getDatabasePath("uturn")
            val backupRoot = File(context.noBackupFilesDir, BACKUP_DIRECTORY_NAME)
            backupRoot.ensureDirectory()
            // The marker is stored synchronously before the database is closed or moved. A failed
            // write aborts with the files untouched.
            if (!preferences.edit().putBoolean(KEY_FULL_SCAN_PENDING, true).commit()) {
                throw IOException("Could not persist the database repair marker")
            }
            // Close the database before its files are moved.
            database.close()
            val migrationBackup = backupDatabaseFiles(
                databaseFile = databaseFile,
                backupRoot = backupRoot,
                timestamp = System.currentTimeMillis(),
            )
            // Remember where the backup was placed.
            preferences.edit()
                .putString(KEY_LAST_BACKUP_PATH, migrationBackup.directory.absolutePath)
                .apply()

            Result.success(migrationBackup.directory)
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    private companion object {
        const val KEY_FULL_SCAN_PENDING = "full_library_scan_pending"
        const val KEY_LAST_BACKUP_PATH = "last_backup_path"
        const val BACKUP_DIRECTORY_NAME = "database-repair"
    }
}
