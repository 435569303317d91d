/*
 * Hashes files with SHA-256 and copies a legacy save tree into a new directory. Each copy is
 * checked by hash before it is moved into place. A marker file written at the end makes later
 * calls return early.
 */
package com.mellemex.uturn.app.shared.j2me

import java.io.File
import java.security.MessageDigest

object J2meFileUtils {
    fun sha256Of(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().buffered().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE * 16)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // Each byte becomes two lowercase hex digits, so the result is always 64 characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    fun migrateLegacySaves(legacy: File, destination: File) {
        check(destination.isDirectory || destination.mkdirs()) { "Unable to create Java save directory" }
        val marker = File(destination, ".internal-saves-migrated-v1")
        // The marker is written only after the walk finishes without throwing, so an interrupted
        // run is retried on the next call.
        if (marker.isFile) return
        if (legacy.isDirectory) {
            legacy.walkTopDown()
                .filter(File::isFile)
                .forEach { source ->
                    val target = File(destination, source.relativeTo(legacy).path)
                    if (!target.parentFile.isDirectory) {
                        check(target.parentFile.mkdirs())
                    }
                    // Files already at the destination are kept, so a retry never overwrites them.
                    if (target.exists()) {
                        return@forEach
                    }
                    // Copy to a temporary file first and publish it only once verified
                    val part = File(target.parentFile, "${target.name}.migration-part")
                    try {
                        source.copyTo(part, overwrite = true)
                        check(sha256Of(source) == sha256Of(part)) { "Java save migration verification failed" }
                        check(part.renameTo(target)) { "Java save migration publish failed" }
                    } finally {
                        // After a successful rename the part file is gone, so this only removes
                        // leftovers from a failed copy or check.
                        part.delete()
                    }
                }
        }
        marker.writeText("1")
    }
}
