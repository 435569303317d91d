/*
 * Checks and sizes downloaded game files, and fails on bad input through require or error using
 * short message codes. resolvePartialFile finds the payload.part file for a 64-hex identity, which
 * is the same form gameHash produces. parseDiscGroup reads an m3u or cue descriptor and returns
 * the file names it references. validateDiscGroups walks a map from descriptor names to those
 * lists, using visitDiscGroup with shared done and visiting sets. totalRemainingBytes sums how
 * many bytes are still missing across several files.
 */
package com.mellemex.uturn.app.shared.sybeno

import java.io.File
import java.security.MessageDigest
import java.util.Locale

internal object SybeNoUtils {
    fun orZero(value: Long?): Long = value ?: 0L

    fun resolvePartialFile(root: File, identity: String): File {
        require(Regex("[a-f0-9]{64}").matches(identity)) { "invalid_partial_identity" }
        val canonicalRoot = root.canonicalFile
        val directory = File(canonicalRoot, identity).canonicalFile
        // The checks compare canonical paths, so a directory or file that resolves somewhere else,
        // such as through a symlink, is rejected.
        require(directory.parentFile == canonicalRoot) { "unsafe_partial_directory" }
        val file = File(directory, "payload.part").canonicalFile
        require(file.parentFile == directory) { "unsafe_partial_file" }
        return file
    }

    /**
     * The length prefixes keep field boundaries distinct: ("ab","c") hashes "2:ab1:c", while
     * ("a","bc") hashes "1:a2:bc".
     */
    fun gameHash(platform: String, gameKey: String, name: String, sizeBytes: Long) =
        MessageDigest.getInstance("SHA-256").digest(
            listOf(platform, gameKey, name, sizeBytes.toString())
                .joinToString("") { "${it.length}:$it" }.toByteArray()
        ).joinToString("") { "%02x".format(it.toInt() and 0xff) }

    fun parseDiscGroup(name: String, text: String): List<String> {
        // This is a 1 MiB cap on the UTF-8 size, checked before any parsing.
        require(text.toByteArray().size <= 1_048_576) { "descriptor_too_large" }
        val lines = text.removePrefix("\uFEFF").lines().map { it.trim() }.filter { it.isNotEmpty() }
        // A name with no extension, or an unknown one, returns an empty list rather than failing.
        val entries = when (name.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
            "m3u" -> lines.filterNot { it.startsWith('#') }
            "cue" -> lines.filter { it.startsWith("FILE", ignoreCase = true) }.map {
                // The pattern accepts a quoted or bare name followed by a type word; for example,
                // FILE "Disc 1.bin" BINARY gives "Disc 1.bin".
                Regex("""^FILE\s+(?:"([^"]+)"|(\S+))\s+\S+\s*$""", RegexOption.IGNORE_CASE).find(it)
                    ?.let { m -> m.groupValues[1].ifEmpty { m.groupValues[2] } }
                    ?: error("malformed_cue_reference")
            }
            else -> return emptyList()
        }
        // The count of 1 to 128 is taken before duplicates are removed.
        require(entries.isNotEmpty() && entries.size <= 128) { "empty_or_oversized_disc_group" }
        entries.forEach { require(isSafeFileName(it) && it != name) { "unsafe_disc_reference" } }
        return entries.distinct()
    }
    /**
     * The rule also rejects hidden names, names over 240 UTF-8 bytes, and temporary or unsupported
     * image suffixes.
     */
    fun isSafeFileName(name: String) = SybeNoManifest.isValidFileName(name) && !name.startsWith('.') && name.toByteArray().size <= 240 &&
        listOf(".part", ".tmp", ".download", ".bt", ".gdi", ".ccd", ".mds").none { name.endsWith(it, ignoreCase = true) } &&
        !name.contains(".doorbargardoon.transfer", ignoreCase = true)
    /**
     * This is a depth-first walk: visiting holds the current path, and done skips names already
     * finished. Every name reached must be in available.
     */
    fun visitDiscGroup(available: Set<String>, done: MutableSet<String>, visiting: MutableSet<String>, references: Map<String, List<String>>, name: String) {
        require(name in available) { "incomplete_disc_group" }
        if (name in done) return
        require(visiting.add(name)) { "cyclic_disc_group" }
        references[name].orEmpty().forEach { visitDiscGroup(available, done, visiting, references, it) }
        visiting -= name
        done += name
    }

    /**
     * Each key is used as a root, and the shared done set means each name is expanded only once.
     */
    fun validateDiscGroups(references: Map<String, List<String>>, available: Set<String>) { val done = linkedSetOf<String>(); val visiting = linkedSetOf<String>(); references.keys.forEach { visitDiscGroup(available, done, visiting, references, it) } }
    // Each pair is (expected size, bytes already received); out-of-range partial counts are ignored
    fun totalRemainingBytes(files: List<Pair<Long, Long>>) = files.fold(0L) { total, (expected, partial) ->
        require(expected > 0L)
        // A partial count outside 0..expected counts as zero, so (100, 40) adds 60 and (100, 150)
        // adds 100. addExact throws when the total overflows.
        Math.addExact(total, expected - orZero(partial.takeIf { it in 0L..expected }))
    }
}
