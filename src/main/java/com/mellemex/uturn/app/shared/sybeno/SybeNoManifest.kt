/*
 * Describes a shared game as an id, title, platform, key and list of files, and checks each field
 * against fixed bounds. validate stops at the first failed check and throws
 * IllegalArgumentException with a short reason code as its message. File name rules live in the
 * companion's isValidFileName.
 */
package com.mellemex.uturn.app.shared.sybeno

import com.mellemex.uturn.app.shared.library.LibraryImportDescriptor
import java.util.Locale
import java.util.UUID

data class SybeNoManifest(
    val id: String,
    val title: String,
    val platform: String,
    val gameKey: String,
    val files: List<SybeNoEntry>,
) {
    val totalSize: Long get() = files.fold(0L) { total, entry -> Math.addExact(total, entry.sizeBytes) }

    /** Throws IllegalArgumentException carrying a reason code when the manifest is malformed. */
    fun validate() {
        // Only the canonical lowercase hyphenated UUID text passes, because an uppercase id parses
        // but fails the round-trip comparison.
        require(UUID.fromString(id).toString() == id) { "invalid_manifest" }
        require(title.isNotBlank() && title.length <= 256 && title.none(Char::isISOControl)) { "invalid_title" }
        require(Regex("[A-Za-z0-9_-]{1,40}").matches(platform)) { "invalid_platform" }
        require(gameKey.isNotBlank() && gameKey.length <= 192 && gameKey.none(Char::isISOControl)) { "invalid_game_key" }
        require(files.size in 1..128) { "invalid_file_count" }
        val names = files.map { it.name.lowercase(Locale.ROOT) }
        // Names are compared in lowercase, so "A.bin" and "a.bin" count as duplicates.
        require(names.toSet().size == files.size) { "duplicate_file" }
        files.forEach { entry ->
            require(Companion.isValidFileName(entry.name) && entry.sizeBytes > 0) { "invalid_file" }
            entry.discNumber?.let { require(it in 1..128) { "invalid_disc" } }
            entry.descriptor?.let {
                require(it.isImportable() && it.romKey == gameKey && it.platformId.equals(platform, ignoreCase = true) && it.fileName == entry.name) {
                    "invalid_import_metadata"
                }
            }
        }
        // totalSize sums with addExact, so an overflowing total throws ArithmeticException here
        // rather than IllegalArgumentException.
        require(totalSize > 0) { "invalid_size" }
    }

    companion object {
        const val CAPABILITY = "game-share-v1"

        fun isValidFileName(name: String): Boolean {
            if (name.isBlank() || name.length > 240 || name == "." || name == "..") return false
            return name.none { it.isISOControl() || it == '/' || it == '\\' || it == ':' } &&
                !name.endsWith('.') &&
                !name.endsWith(' ')
        }
    }
}
