/*
 * Wraps the static GarranixMenuBridge calls for the in-game menu as suspend functions, and keeps
 * per-ROM cheat name lists as text files in the cheat database manager's directory. Each bridge
 * call runs on the injected IO dispatcher while holding one shared mutex, so bridge calls from one
 * instance never overlap. The cheat-file helpers and setDatabaseEnabled do not take that mutex.
 */
package app.gamemenu

import android.system.Os
import app.bios2.GarranixCheatDatabaseManager
import com.mellemex.uturn.app.di.IoDispatcher
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.garranix.garranix.GarranixMenuBridge

class CheatRepository @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val cheatDatabaseManager: GarranixCheatDatabaseManager,
) {
    /**
     * The lock is taken before switching to the IO dispatcher, so a waiting caller suspends
     * instead of holding an IO thread.
     */
    private val mutex = Mutex()

    /**
     * Always requests the GLOBAL settings scope.
     */
    suspend fun loadSession(): GarranixMenuBridge.SessionSnapshot = mutex.withLock {
        withContext(ioDispatcher) { GarranixMenuBridge.getSnapshot(GarranixMenuBridge.SettingsScope.GLOBAL) }
    }

    suspend fun setSetting(
        key: String,
        value: String,
        scope: GarranixMenuBridge.SettingsScope,
    ): GarranixMenuBridge.MutationResult = mutex.withLock {
        withContext(ioDispatcher) { GarranixMenuBridge.setSetting(key, value, scope) }
    }

    suspend fun invokeSettingAction(
        key: String,
        scope: GarranixMenuBridge.SettingsScope,
    ): GarranixMenuBridge.MutationResult = mutex.withLock {
        withContext(ioDispatcher) { GarranixMenuBridge.invokeSettingAction(key, scope) }
    }

    suspend fun loadSnapshot(): GarranixMenuBridge.CheatSnapshot = mutex.withLock {
        withContext(ioDispatcher) { GarranixMenuBridge.getCheatSnapshot() }
    }

    suspend fun mergeManagedCheats(): GarranixMenuBridge.CheatImportResult = mutex.withLock {
        withContext(ioDispatcher) { GarranixMenuBridge.mergeManagedCheats() }
    }

    suspend fun setCheatEnabled(
        romKey: String,
        cheatIndex: Int,
        enabled: Boolean,
    ): GarranixMenuBridge.CheatMutationResult = mutex.withLock {
        withContext(ioDispatcher) { GarranixMenuBridge.setCheatEnabled(romKey, cheatIndex, enabled) }
    }

    suspend fun setCheatMasterEnabled(enabled: Boolean): GarranixMenuBridge.CheatMutationResult = mutex.withLock {
        withContext(ioDispatcher) { GarranixMenuBridge.setCheatMasterEnabled(enabled) }
    }

    suspend fun disableAllCheats(): GarranixMenuBridge.CheatMutationResult = mutex.withLock {
        withContext(ioDispatcher) { GarranixMenuBridge.disableAllCheats() }
    }

    suspend fun getManualSaveSlots(): List<GarranixMenuBridge.SaveSlotMetadata> = mutex.withLock {
        withContext(ioDispatcher) { GarranixMenuBridge.getManualSaveSlots() }
    }

    suspend fun setDatabaseEnabled(enabled: Boolean) = cheatDatabaseManager.sync(enabled)

    suspend fun readCheatNames(romKey: String): Set<String> = withContext(ioDispatcher) {
        // A missing path or a directory gives an empty set. Otherwise lines are trimmed, blank
        // lines are dropped and duplicates are collapsed, so "  A " and "A" count once.
        val file = cheatFile(romKey).takeIf { it.isFile } ?: return@withContext emptySet()
        file.readLines()
            .mapNotNull { line -> line.trim().takeIf { it.isNotBlank() } }
            .toSet()
    }

    // Writes the sorted names to a temporary file first, then renames it over the target.
    suspend fun writeCheatFile(romKey: String, names: Set<String>) = withContext(ioDispatcher) {
        cheatDatabaseManager.cheatDirectory().mkdirs()
        val file = cheatFile(romKey)
        val tmp = File(file.parentFile, "${file.name}.tmp")
        try {
            // Uses the same trimming and blank filtering as readCheatNames, sorted and joined
            // without a trailing newline.
            tmp.writeText(names.mapNotNull { name -> name.trim().takeIf { it.isNotBlank() } }.sorted().joinToString("\n"))
            Os.rename(tmp.absolutePath, file.absolutePath)
        } finally {
            // After a successful rename the temp path no longer exists, so this does nothing.
            // After a failed write or rename it removes the partial file.
            tmp.delete()
        }
    }

    fun cheatFile(romKey: String): File {
        // "Zelda: Link?" becomes "Zelda__Link_.txt". Whitespace is replaced before the blank
        // check, so only an empty key becomes "unknown".
        val safeName = romKey.replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { "unknown" }
        return File(cheatDatabaseManager.cheatDirectory(), "$safeName.txt")
    }
}
