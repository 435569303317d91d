/*
 * Unpacks a zip that must hold exactly one top-level entry named cheat.db into the output file,
 * capping the decompressed size at 64 MiB, then validates what was written. Validation runs in two
 * passes over the file on disk. A raw byte scan first rejects overlong lines, then a strict UTF-8
 * line reader checks records. Every rejection is a CheatDbException carrying a short code.
 */
package app.bios2

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets
import java.util.zip.ZipInputStream

object ArchiveExtractor {
    fun extractCheatDb(archive: File, output: File) {
        var count = 0
        var size = 0L
        ZipInputStream(BufferedInputStream(FileInputStream(archive))).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val name = entry.name
                // Only an entry named exactly cheat.db passes, so a directory, any other name or a
                // nested path such as "x/cheat.db" aborts extraction.
                if (entry.isDirectory || name != "cheat.db" || '/' in name || '\\' in name) throw GarranixCheatDatabaseManager.CheatDbException("archive_must_contain_only_cheat_db")
                count++
                if (count != 1) throw GarranixCheatDatabaseManager.CheatDbException("archive_has_extra_entries")
                BufferedOutputStream(FileOutputStream(output)).use { out ->
                    // The decompressed database may not exceed 64 MiB.
                    size += copyLimited(zip, out, 67_108_864L, "database_too_large")
                }
                entry = zip.nextEntry
            }
        }
        // An archive with no entries, or a zero-byte cheat.db, ends here without validation.
        if (count != 1 || size == 0L) throw GarranixCheatDatabaseManager.CheatDbException("missing_cheat_db")
        validateCheatDb(output)
    }

    private fun checkLineLengths(file: File) {
        BufferedInputStream(FileInputStream(file)).use { input ->
            // Lines of 2048 bytes or more are rejected.
            val byteLimit = 2048
            var bytes = 0
            while (true) {
                val value = input.read()
                when {
                    value == -1 -> break
                    value == '\n'.code -> { bytes = 0; continue }
                    // Counts bytes since the last newline, with carriage returns included: a
                    // 2047-byte line passes, and the 2048th byte throws. This scan runs before
                    // decoding, so the reader never buffers a huge line.
                    ++bytes >= byteLimit -> throw GarranixCheatDatabaseManager.CheatDbException("line_too_long")
                }
            }
        }
    }

    /**
     * "_C1 Infinite HP" matches; "_C0 x" and "_C10" do not, because a space or the line end must
     * follow the single digit 1 to 9.
     */
    private val cheatCodePattern = Regex("^_C[1-9](?:\\s|$)")

    fun validateCheatDb(file: File) {
        checkLineLengths(file)
        var seenStart = false
        var seenCode = false
        var seenRegion = false
        // REPORT makes bad bytes throw CharacterCodingException, which is mapped to invalid_utf8
        // below, instead of being replaced silently.
        val decoder = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT)
        try {
            BufferedReader(InputStreamReader(FileInputStream(file), decoder), 8192).forEachLine { raw ->
                val line = raw.removePrefix("\uFEFF").trim()
                if (line.startsWith("_S ")) seenStart = true
                if (line.startsWith("_C0 ")) seenCode = true
                if (line.startsWith("_L ")) seenRegion = true
                // A cheat that is already enabled (_C1 to _C9) is rejected.
                if (cheatCodePattern.containsMatchIn(line)) throw GarranixCheatDatabaseManager.CheatDbException("pre_enabled_cheat")
            }
        } catch (_: CharacterCodingException) {
            throw GarranixCheatDatabaseManager.CheatDbException("invalid_utf8")
        }
        // Each of _S, _C0 and _L must appear at least once; their order and counts are not
        // checked.
        if (!seenStart || !seenCode || !seenRegion) throw GarranixCheatDatabaseManager.CheatDbException("missing_required_records")
    }
}
