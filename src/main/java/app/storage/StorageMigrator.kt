/*
 * Moves app storage from an old root to a new one, then repoints stored references at it.
 * migrateStorage runs on the IO dispatcher and migrates the root only when StorageManager2 says it
 * is needed. On success it checks the .nomedia step and then calls rewriteStorageReferences. That
 * method rewrites old-root prefixes through two database DAOs and in one preference key across two
 * SharedPreferences stores. A failed root migration is returned unchanged and skips the rewrite.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.preference.PreferenceManager
import app.ids.StringIds
import app.storage3.ProviderResult
import app.storage3.StorageManager2
import app.storage3.ProviderResult.Failure as ProviderFailure
import app.storage3.ProviderResult.Success as ProviderSuccess
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.SharedPreferencesProvider
import timber.log.Timber

internal class StorageMigrator(
    private val context: Context,
    private val directoriesManager: StorageManager2,
    private val retrogradeDatabase: RetrogradeDatabase,
) {

    /**
     * Calls migrateNomediaMarkers and only logs a warning when it returns false, never failing the
     * migration.
     */
    fun warnIfNoMediaPending() {
        if (!directoriesManager.migrateNomediaMarkers()) {
            Timber.w("Storage migration completed, but the one-time .nomedia migration is pending.")
        }
    }

    /**
     * Both the already-migrated and the freshly migrated branches rewrite references, so stale
     * references are repaired on every successful call.
     */
    suspend fun migrateStorage(): ProviderResult = withContext(Dispatchers.IO) {
        if (!directoriesManager.needsStorageRootMigration()) {
            warnIfNoMediaPending()
            rewriteStorageReferences()
            return@withContext ProviderSuccess
        }

        // A failure is returned as-is, leaving the database and preferences untouched.
        when (val result = directoriesManager.migrateStorageRoot()) {
            ProviderSuccess -> {
                warnIfNoMediaPending()
                rewriteStorageReferences()
                ProviderSuccess
            }
            is ProviderFailure -> result
        }
    }

    /**
     * Rewrites stored game, data file and preference references that still point at the old
     * storage root so that they point at the new storage root.
     */
    suspend fun rewriteStorageReferences() {
        val oldRoot = directoriesManager.getDownloadsStorageRoot()
        val newRoot = directoriesManager.getStorageRoot()
        val oldUri = Uri.fromFile(oldRoot).toString()
        val newUri = Uri.fromFile(newRoot).toString()
        val oldPath = oldRoot.absolutePath
        val newPath = newRoot.absolutePath

        // file:// references first, then plain filesystem paths.
        val gamesUri = retrogradeDatabase.getTertiaryDao()
            .replaceInFileUris(oldUri, newUri, "$oldUri%")
        // The third argument is the old value followed by %, a prefix pattern for anything
        // beginning with the old root.
        val gamesPath = retrogradeDatabase.getTertiaryDao()
            .replaceInFileUris(oldPath, newPath, "$oldPath%")

        val dataUri = retrogradeDatabase.getSecondaryDao()
            .addLike(oldUri, newUri, "$oldUri%")
        val dataPath = retrogradeDatabase.getSecondaryDao()
            .removeLike(oldPath, newPath, "$oldPath%")

        val prefKey = context.getString(StringIds.directoryKey)
        val prefHits = rewritePreferences(prefKey, oldRoot, newRoot)

        // Logs only when at least one of the five counts is nonzero.
        if (gamesUri > 0 || gamesPath > 0 || dataUri > 0 || dataPath > 0 || prefHits > 0) {
            Timber.i(
                "Rewrote storage references after root migration. games(file://=%d,path=%d) datafiles(file://=%d,path=%d) prefs=%d",
                gamesUri, gamesPath, dataUri, dataPath, prefHits,
            )
        }
    }

    /**
     * Returns 1 when the key held a value under the old root and was rewritten, otherwise 0.
     */
    fun rewritePreference(
        preferences: SharedPreferences,
        key: String,
        oldUri: String,
        oldPath: String,
        newRoot: File,
    ): Int {
        val existing = preferences.getString(key, null) ?: return 0
        // The URI form is tested first; only the part after the old root is kept.
        val remainder = when {
            existing.startsWith(oldUri) -> existing.removePrefix(oldUri)
            existing.startsWith(oldPath) -> existing.removePrefix(oldPath)
            else -> return 0
        }
        // Example: old path /a/old with value /a/old/roms gives remainder /roms, subPath roms, and
        // a target of newRoot/roms.
        val subPath = remainder.removePrefix("/") // drop the separator left after the old root
        // An exact match with the old root leaves nothing after it, so the target is newRoot
        // itself.
        val newTarget = if (subPath.isBlank()) newRoot else File(newRoot, subPath)
        preferences.edit().putString(key, Uri.fromFile(newTarget).toString()).apply()
        return 1
    }

    /**
     * Sums hits over the primary and default preferences, so the result is 0, 1 or 2.
     */
    fun rewritePreferences(key: String, oldRoot: File, newRoot: File): Int {
        val oldUri = Uri.fromFile(oldRoot).toString()
        val oldPath = oldRoot.absolutePath
        var prefHits = 0
        for (prefs in listOf(
            SharedPreferencesProvider.getPrimaryPreferences(context),
            PreferenceManager.getDefaultSharedPreferences(context),
        )) {
            prefHits += rewritePreference(prefs, key, oldUri, oldPath, newRoot)
        }
        return prefHits
    }
}
