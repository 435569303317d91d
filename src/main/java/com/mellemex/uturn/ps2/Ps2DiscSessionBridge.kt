/*
 * Keeps at most one validated multi-disc PS2 session and switches the running game's disc through
 * a native call. configure turns a manifest into a ConfiguredSession, or clears it on null.
 * snapshot reports each expected disc with its path and current readability. changeDisc checks the
 * chosen image, hands its canonical path to the native side and only then records it as current.
 * Every read and write of the configured session happens under one lock, so a disc change and a
 * snapshot never interleave.
 */
package com.mellemex.uturn.ps2

import xyz.calvevia.android.NativeLibrary
import java.io.File

object Ps2DiscSessionBridge {
    const val ERROR_NO_SESSION = "no_disc_session"
    const val ERROR_DISC_NOT_AVAILABLE = "disc_not_available"
    const val ERROR_DISC_MISSING = "disc_missing"
    const val ERROR_NATIVE_CHANGE_FAILED = "native_change_failed"

    private val lock = Any()
    private var configured: ConfiguredSession? = null

    /**
     * An invalid manifest throws IllegalArgumentException before the assignment runs, so the
     * previous session stays in place.
     */
    fun configure(manifest: Ps2DiscManifest?) {
        synchronized(lock) {
            configured = manifest?.validatedSession()
        }
    }

    fun clear() {
        synchronized(lock) {
            configured = null
        }
    }

    fun snapshot(): Ps2DiscSessionState? = synchronized(lock) {
        configured?.let { session ->
            Ps2DiscSessionState(
                canonicalRomKey = session.canonicalRomKey,
                expectedDiscCount = session.expectedDiscCount,
                currentDisc = session.currentDisc,
                discs = (1..session.expectedDiscCount).map { number ->
                    val path = session.paths[number]
                    // Every number from 1 to expectedDiscCount appears here; a disc with no local
                    // entry gets a null path and is reported unreadable.
                    val file = path?.let(::File)
                    Ps2DiscState(
                        number,
                        path,
                        file != null && file.isFile && file.canRead(),
                        number == session.currentDisc,
                    )
                },
            )
        }
    }

    fun changeDisc(discNumber: Int): String = changeDisc(
        discNumber = discNumber,
        nativeChange = NativeLibrary.Companion::changeDisc,
    )

    /** Returns an empty string on success, otherwise one of the ERROR_ codes. */
    internal fun changeDisc(discNumber: Int, nativeChange: (String) -> Unit): String = synchronized(lock) {
        val session = configured ?: return@synchronized ERROR_NO_SESSION
        val path = session.paths[discNumber] ?: return@synchronized ERROR_DISC_NOT_AVAILABLE
        val file = File(path)
        if (!file.isFile || !file.canRead()) return@synchronized ERROR_DISC_MISSING

        // The native call runs while the lock is held; any exception it throws becomes
        // ERROR_NATIVE_CHANGE_FAILED and leaves currentDisc unchanged.
        val changed = runCatching { nativeChange(file.canonicalPath) }.isSuccess
        if (!changed) return@synchronized ERROR_NATIVE_CHANGE_FAILED

        configured = session.copy(currentDisc = discNumber)
        ""
    }

    private fun Ps2DiscManifest.validatedSession(): ConfiguredSession {
        require(canonicalRomKey.isNotBlank()) { "PS2 disc manifest ROM key is blank" }
        require(expectedDiscCount > 1) { "PS2 disc manifest must contain multiple expected discs" }
        require(discs.isNotEmpty()) { "PS2 disc manifest has no local discs" }

        val paths = linkedMapOf<Int, String>()
        for (entry in discs) {
            // Example: with expectedDiscCount 3 and entries for discs 1 and 3, both entries pass
            // here, but an initialDisc of 2 then fails the final check.
            require(entry.number in 1..expectedDiscCount) {
                "PS2 disc ${entry.number} is outside 1..$expectedDiscCount"
            }
            require(!paths.containsKey(entry.number)) { "Duplicate PS2 disc ${entry.number}" }
            // Paths are canonicalized, so the stored path names the resolved file, and that
            // absolute form is what changeDisc later opens.
            val file = File(entry.path).canonicalFile
            require(file.extension.endsWith("chd", ignoreCase = true)) {
                "PS2 disc ${entry.number} is not a CHD"
            }
            require(file.isFile && file.canRead()) { "PS2 disc ${entry.number} is not readable" }
            paths[entry.number] = file.absolutePath
        }
        require(initialDisc in paths) { "Initial PS2 disc is not locally available" }

        return ConfiguredSession(
            canonicalRomKey = canonicalRomKey,
            expectedDiscCount = expectedDiscCount,
            paths = paths.toMap(),
            currentDisc = initialDisc,
        )
    }

    data class ConfiguredSession(
        val canonicalRomKey: String,
        val expectedDiscCount: Int,
        val paths: Map<Int, String>,
        val currentDisc: Int,
    )

    /**
     * Returns the manifest as the session would hold it, with canonical paths and entries sorted
     * by disc number; any validation failure is thrown unchanged.
     */
    internal fun validateManifest(manifest: Ps2DiscManifest): Ps2DiscManifest = manifest.validatedSession().let { session ->
        Ps2DiscManifest(
            canonicalRomKey = session.canonicalRomKey,
            expectedDiscCount = session.expectedDiscCount,
            initialDisc = session.currentDisc,
            discs = session.paths.entries.sortedBy { it.key }
                .map { (number, path) -> Ps2DiscManifestEntry(number, path) },
        )
    }
}
