/*
 * Sanity checks for cache files and directories: a PS2 CHD lookup, directory creation that reports
 * diagnostics on failure, and verification that a cached file is complete and, for CHD files, has
 * a consistent header.
 */
package app.archive

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Returns [file] when it is a readable PS2 CHD file.
 */
internal fun findPs2ChdFile(systemId: String, file: File): File? {
    // Returns null unless the system id is exactly "ps2", which is case-sensitive, while the
    // extension match ignores case; so "GAME.CHD" passes but system "PS2" does not.
    return file.takeIf { systemId == "ps2" && it.extension.equals("chd", ignoreCase = true) && it.isFile && it.canRead() }
}

internal fun ensureDirectory(directory: File) {
    if (directory.isDirectory) return
    // isDirectory is checked again after mkdirs because mkdirs returns false when another thread
    // or process created the directory first; only when both fail is the error built from the
    // parent's state.
    if (directory.mkdirs() || directory.isDirectory) return
    val parent = directory.parentFile
    throw IOException(
        "Unable to create game cache directory: " +
            "exists=${directory.exists()} parent_directory=${parent?.isDirectory == true} " +
            "parent_writable=${parent?.canWrite() == true} usable_bytes=${parent?.usableSpace ?: -1L}",
    )
}

internal fun verifyCachedFile(file: File, expectedLength: Long = 0L) {
    // An expectedLength of 0 or less skips the exact-size check, so then only a non-empty regular
    // file is required.
    if (!file.isFile || file.length() <= 0L || (expectedLength > 0L && file.length() != expectedLength)) {
        throw IOException("Incomplete cached file: ${file.name}")
    }
    if (!file.extension.equals("chd", ignoreCase = true)) return
    RandomAccessFile(file, "r").use { chd ->
        if (chd.length() < 16) throw IOException("Cached CHD header is incomplete")
        val tag = ByteArray(8)
        chd.readFully(tag)
        val headerLength = chd.readInt()
        val version = chd.readInt()
        // Only versions 3, 4 and 5 are accepted, each with one fixed header length; any other
        // version maps to null and is rejected.
        val expectedHeaderLength = mapOf(3 to 120, 4 to 108, 5 to 124)[version]
        if (!tag.contentEquals("MComprHD".toByteArray(Charsets.US_ASCII)) ||
            expectedHeaderLength == null || headerLength != expectedHeaderLength || chd.length() < headerLength
        ) throw IOException("Cached CHD header is invalid")
        // Versions 3 and 4 stop after the header check; version 5 also needs a positive long at
        // offset 32, a long at offset 40 that lies inside the file, and two positive ints starting
        // at offset 56.
        if (version != 5) return
        chd.seek(32)
        val logicalBytes = chd.readLong()
        val mapOffset = chd.readLong()
        chd.seek(56)
        val unfinished = logicalBytes <= 0L || mapOffset < 0L || mapOffset >= chd.length() ||
            chd.readInt() <= 0 || chd.readInt() <= 0
        if (unfinished) throw IOException("Cached CHD layout is invalid")
    }
}
