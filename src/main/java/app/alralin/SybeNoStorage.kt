package app.alralin

import com.mellemex.uturn.app.shared.sybeno.SybeNoEntry
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import com.mellemex.uturn.app.shared.sybeno.SybeNoReadiness
import java.io.File
import java.io.InputStream

/**
 * Where shared games come from and where received ones go. Kotlin form of the interface
 * SybeNoStorage.java shows in its compiled shape (suspend members as Continuation parameters),
 * which Kotlin can neither implement nor call as suspend; that file stays out of the build.
 */
interface SybeNoStorage {
    /** The installed game [afterId] as a share source: its manifest and the files behind it. */
    suspend fun loadEntryAt(afterId: Int): GameSource

    /** Whether a game with [manifest] can be received here now. */
    suspend fun loadManifest(manifest: SybeNoManifest): SybeNoReadiness

    /** Moves the received [entries] of [manifest] into the library. */
    suspend fun saveEntries(manifest: SybeNoManifest, entries: List<SybeNoEntry>)

    /** Drops the partial files kept for [manifest]. */
    fun saveManifest(manifest: SybeNoManifest)

    fun openEntryStream(bundle: GameSource, entry: SybeNoEntry): InputStream

    /** The installed copy of [entry], or null when it is not complete here. */
    fun entryFile(manifest: SybeNoManifest, entry: SybeNoEntry): File?

    /** The partial file [entry] is received into. */
    fun tempEntryFile(manifest: SybeNoManifest, entry: SybeNoEntry): File
}
