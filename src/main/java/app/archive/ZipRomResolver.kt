/*
 * Decides whether a ZIP source should be unpacked to a single ROM, and names that entry.
 * isZipCandidate gates both other methods. resolveZipEntry lists the archive's non-directory
 * entries and passes them to matchSingleEntry, which returns the only entry name when it is a bare
 * root-level file with an accepted extension, and null otherwise.
 */
package app.archive

import cores.ContentId
import app.systems.GameSystem
import net.lingala.zip4j.ZipFile
import java.io.File

/**
 * Finds the single ROM entry inside a ZIP source for systems that do not
 * load ZIP archives directly.
 */
object ZipRomResolver {

    private val discExtensions = setOf("cue", "m3u", "gdi", "ccd", "mds")

    fun isZipCandidate(systemId: String, indexedName: String): Boolean {
        if (!indexedName.endsWith(".zip", ignoreCase = true)) return false
        val systemIdValue = runCatching { ContentId.fromId(systemId) }.getOrNull() ?: return false
        // Excludes DOS, systems that list zip among their extra extensions, and systems with no
        // extensions at all; an unknown id was already rejected above.
        return !(systemIdValue.system == GameSystem.DOS ||
            systemIdValue.extraExtensions.contains("zip") ||
            systemIdValue.extensions
                .plus(systemIdValue.extraExtensions)
                .isEmpty())
    }

    fun resolveZipEntry(file: File, systemId: String, indexedName: String): String? {
        if (!isZipCandidate(systemId, indexedName)) return null
        return ZipFile(file).use { archive ->
            val entries = archive.fileHeaders
                .asSequence()
                .filter { it.isDirectory.not() }
                .map { it.fileName }
                .toList()
            matchSingleEntry(systemId, indexedName, entries)
        }
    }

    fun matchSingleEntry(systemId: String, indexedName: String, entries: List<String>): String? {
        if (!isZipCandidate(systemId, indexedName) || entries.size != 1) return null
        val entry = entries.single()
        if (entry.isBlank() || entry.length > 255 || entry in setOf(".", "..")) return null
        // Rejects names such as "roms/game.nes", drive colons and control characters, so only a
        // bare file name is left.
        if (entry.any { it == '/' || it == '\\' || it == ':' || Character.isISOControl(it) }) return null
        if (entry.startsWith('.')) return null

        val systemIdValue = ContentId.fromId(systemId)
        val entryExt = entry.substringAfterLast('.', "").lowercase()
        if (entryExt in discExtensions || entryExt == "zip") return null

        // GENESIS and ATARI2600 also accept bin. The match below is a case-insensitive suffix
        // test, so "Game.NES" passes for nes.
        val validExtensions = systemIdValue.extensions +
            systemIdValue.extraExtensions +
            if (systemIdValue.system in setOf(GameSystem.GENESIS, GameSystem.ATARI2600)) listOf("bin") else emptyList()
        if (validExtensions.isEmpty()) return null
        return entry.takeIf { valid -> validExtensions.any { ext -> valid.endsWith(".$ext", ignoreCase = true) } }
    }
}
