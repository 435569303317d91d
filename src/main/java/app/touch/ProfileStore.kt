/*
 * Keeps touch controller profiles as JSON files under a root directory, one file per family and
 * one per game, and mirrors each file in a MutableStateFlow cached by absolute path. Every getter
 * re-reads its file from disk into that flow. Writes run under a per-path coroutine Mutex: they
 * write a synced temp file, move it over the target, then push the new value into the flow. A file
 * that fails to parse is renamed aside and a hidden ".blocked" marker is written, which makes
 * later writes to that path fail until a game delete or family save removes the marker.
 * observeProfile joins a family flow and a game flow, and the game profile wins when it is
 * present.
 */
package app.touch

import com.mellemex.touchinput.radial.settings.TouchControllerProfile
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import timber.log.Timber

/**
 * readFileText is the only way file contents are read, so a different reader can be supplied for
 * the parse step.
 */
class ProfileStore(
    private val rootDirectory: File,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val readFileText: (File) -> String = File::readText,
) : TouchControllerProfileRepository {
    private val json = Json { configureJson(this) }

    /**
     * A flow is also the monitor for the synchronized blocks that pair a disk change with its
     * value update, so each path must map to exactly one flow.
     */
    private val stateFlows = ConcurrentHashMap<String, MutableStateFlow<TouchControllerProfile?>>()
    /**
     * Entries are created on demand and never removed.
     */
    private val mutexes = ConcurrentHashMap<String, Mutex>()

    /**
     * Re-reads and parses the game file, so a corrupt file is quarantined even by this check.
     */
    override fun hasProfile(gameKey: TouchProfileGameKey): Boolean = getGameProfile(gameKey) != null

    /**
     * Both flows are loaded under their mutexes before anything is emitted, and later saves and
     * deletes update them. With game = null and family = F it emits F; after saveGameProfile(G) it
     * emits G.
     */
    override fun observeProfile(family: String, gameKey: TouchProfileGameKey?): Flow<TouchControllerProfile?> = flow {
        val familyState = loadProfile(familyFileOf(family))
        if (gameKey == null) {
            emitAll(familyState)
        } else {
            val gameState = loadProfile(gameFileOf(gameKey))
            emitAll(combine(familyState, gameState) { family, game ->
                game ?: family
            })
        }
    }.flowOn(ioDispatcher)

    override suspend fun saveFamilyProfile(
        family: String,
        profile: TouchControllerProfile
    ) {
        // Throws IllegalArgumentException before any file is touched.
        require(profile.family == family) {
            "Profile family ${profile.family} does not match $family"
        }
        // Family profiles are stored without a game key, so one file serves every game in the
        // family. A family has no delete, so its save clears a quarantine marker (the corrupt file stays aside).
        blockedFileOf(familyFileOf(family)).delete()
        // systemId and romKey are cleared so the stored family profile carries no game identity.
        writeProfile(
            file = familyFileOf(family),
            profile = profile.copy(
                systemId = null,
                romKey = null,
            ),
        )
    }

    override suspend fun saveGameProfile(
        gameKey: TouchProfileGameKey,
        profile: TouchControllerProfile
    ) {
        // The key's ids are stamped onto the profile so the stored content matches the path it is
        // saved under.
        writeProfile(
            file = gameFileOf(gameKey),
            profile = profile.copy(
                systemId = gameKey.systemId,
                romKey = gameKey.romKey,
            ),
        )
    }

    /**
     * Runs without the mutex; it waits only for the flow's monitor, so it sees the file either
     * before or after a concurrent move.
     */
    override fun getFamilyProfile(family: String): TouchControllerProfile? =
        profileStateFor(familyFileOf(family)).value

    override suspend fun deleteGameProfile(gameKey: TouchProfileGameKey) {
        val file = gameFileOf(gameKey)
        mutexFor(file).withLock {
            // NonCancellable lets the delete, marker removal and flow reset finish together even
            // if the caller is cancelled.
            withContext(NonCancellable + ioDispatcher) {
                synchronized(stateFlowFor(file)) {
                    // A missing file counts as deleted. A failed delete throws and leaves both the
                    // marker and the cached value unchanged.
                    if (file.exists() && !file.delete()) {
                        error("Unable to delete touch profile: ${file.absolutePath}")
                    }
                    // Only the marker is removed; the renamed ".corrupt-" copy stays on disk.
                    blockedFileOf(file).delete()
                    stateFlows[file.absolutePath]?.value = null
                }
            }
        }
    }

    override fun getGameProfile(gameKey: TouchProfileGameKey): TouchControllerProfile? =
        profileStateFor(gameFileOf(gameKey)).value

    // Renames an unreadable profile aside and leaves a marker so it is never overwritten.
    private fun quarantineCorruptFile(file: File) {
        // The millisecond suffix keeps earlier quarantined copies from being replaced.
        val quarantined = File(file.parentFile, "${file.name}.corrupt-${System.currentTimeMillis()}")
        runCatching {
            file.renameTo(quarantined)
        }.onFailure { error ->
            Timber.e(error, "Unable to preserve corrupt touch profile: %s", file.absolutePath)
        }.getOrDefault(false)
            .let { preserved ->
                if (!preserved) {
                    Timber.w("Unable to preserve corrupt touch profile: %s", file.absolutePath)
                    // No marker is written if the rename failed, so the file stays in place and
                    // later writes are still allowed.
                    return
                }
                runCatching {
                    // The marker stores the quarantined file name, and its existence alone blocks
                    // writes.
                    blockedFileOf(file).writeText(quarantined.name)
                }.onFailure { error ->
                    Timber.e(error, "Unable to mark blocked touch profile: %s", file.absolutePath)
                }
            }
    }

    private fun readProfile(file: File): TouchControllerProfile? {
        return try {
            // A missing or unreadable file yields null without quarantine.
            if (!file.isFile || !file.canRead()) return null
            val raw = readFileText(file)
            json.decodeFromString<TouchControllerProfile>(raw)
        } catch (error: SerializationException) {
            Timber.d(error, "Invalid touch controller profile: %s", file.absolutePath)
            quarantineCorruptFile(file)
            null
        } catch (error: IllegalArgumentException) {
            Timber.d(error, "Invalid touch controller profile: %s", file.absolutePath)
            quarantineCorruptFile(file)
            null
        } catch (error: IOException) {
            // I/O and permission failures keep the file where it is, because its contents were
            // never judged invalid.
            Timber.e(error, "Touch controller profile is not currently readable: %s", file.absolutePath)
            null
        } catch (error: SecurityException) {
            Timber.e(error, "Touch controller profile is not currently readable: %s", file.absolutePath)
            null
        }
    }

    private suspend fun loadProfile(file: File): MutableStateFlow<TouchControllerProfile?> {
        val mutex = mutexFor(file)
        // Holding the mutex makes the first read wait for any write already in progress on the
        // same path.
        return mutex.withLock {
            profileStateFor(file)
        }
    }

    private fun profileStateFor(file: File): MutableStateFlow<TouchControllerProfile?> {
        val state = stateFlowFor(file)
        // Locking the flow keeps this read-and-assign from interleaving with the move-and-assign
        // in writeProfile or deleteGameProfile.
        synchronized(state) {
            state.value = readProfile(file)
        }
        return state
    }

    private fun sanitizeFamily(value: String): String {
        // "SNES Classic!" becomes "snesclassic", and input with no letters or digits, such as
        // "!!!", becomes "controller".
        return value.lowercase(Locale.ROOT)
            .filter { it.isLetterOrDigit() || it == '_' || it == '-' }
            .ifBlank { "controller" }
    }

    private fun stateFlowFor(file: File): MutableStateFlow<TouchControllerProfile?> {
        // computeIfAbsent on ConcurrentHashMap returns the same flow to concurrent callers for one
        // path.
        return stateFlows.computeIfAbsent(file.absolutePath) {
            MutableStateFlow(null)
        }
    }

    private suspend fun writeProfile(file: File, profile: TouchControllerProfile) {
        val mutex = mutexFor(file)
        mutex.withLock {
            // NonCancellable ensures a cancelled caller cannot stop the write between the temp
            // file and the move.
            withContext(NonCancellable + ioDispatcher) {
                // A marker means the old file was quarantined after a failed parse; only
                // deleteGameProfile (or a family save) clears it, so a game slot stays read-only until then.
                if (blockedFileOf(file).exists()) {
                    error("Touch profile is preserved as corrupt or unsupported and must not be overwritten: ${file.absolutePath}")
                }
                if (file.parentDoesNotExistAndCannotCreate()) {
                    error("Unable to create touch profile directory: ${file.parentFile?.absolutePath}")
                }
                val raw = json.encodeToString(TouchControllerProfile.serializer(), profile)
                // The temp file sits in the target's directory, so the move is a rename on the
                // same filesystem; nanoTime keeps names distinct.
                val tempFile = File(file.parentFile, ".${file.name}.${System.nanoTime()}.tmp")
                try {
                    FileOutputStream(tempFile).use { output ->
                        output.write(raw.toByteArray(Charsets.UTF_8))
                        // Flushes the bytes to storage before the move makes them visible under
                        // the real name.
                        output.fd.sync()
                    }
                    synchronized(stateFlowFor(file)) {
                        try {
                            Files.move(
                                tempFile.toPath(),
                                file.toPath(),
                                StandardCopyOption.ATOMIC_MOVE,
                                StandardCopyOption.REPLACE_EXISTING,
                            )
                        } catch (error: Throwable) {
                            // Any failure of the atomic move, such as no atomic-move support,
                            // falls back to a plain replacing move.
                            Files.move(tempFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
                        }
                        // The flow gets the profile passed in, not a re-read of the file.
                        stateFlows.computeIfAbsent(file.absolutePath) {
                            MutableStateFlow(null)
                        }.value = profile
                    }
                } finally {
                    // After a successful move this finds nothing to delete; after a failure it
                    // removes the leftover temp file.
                    tempFile.delete()
                }
            }
        }
    }

    private fun File.parentDoesNotExistAndCannotCreate(): Boolean {
        // A file with no parent needs no directory creation.
        val directory = parentFile ?: return false
        return !directory.isDirectory && !directory.mkdirs()
    }

    private fun mutexFor(file: File): Mutex {
        return mutexes.computeIfAbsent(file.absolutePath) { Mutex() }
    }

    private fun blockedFileOf(file: File): File =
        File(file.parentFile, ".${file.name}.blocked")

    private fun gameFileOf(gameKey: TouchProfileGameKey): File =
        File(
            rootDirectory,
            "shared/games/${gameKey.systemDirectoryName}/${gameKey.profileFileKey}.json",
        )

    private fun familyFileOf(family: String): File =
        File(rootDirectory, "shared/global/${sanitizeFamily(family)}.json")

    private fun configureJson(builder: JsonBuilder) {
        // Unknown keys are ignored and lenient parsing is used, so extra fields do not send a file
        // to quarantine; encodeDefaults writes every field out.
        builder.run {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = true
        }
    }
}
