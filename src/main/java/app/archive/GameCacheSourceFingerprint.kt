/*
 * Describes a cache source by identity key, size, modification time and content signature; as a
 * data class, two fingerprints are equal only when all four fields match. fromFile reads these
 * values from disk, while fromUri takes values from the caller and clamps any negative numbers to
 * zero. fingerprintContent hashes the head of a file, and the tail of larger files, using
 * readUpTo.
 */
package app.archive

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

data class GameCacheSourceFingerprint(
    val identity: String,
    val sizeBytes: Long,
    val modifiedAtMillis: Long,
    val contentSignature: String,
) {

    companion object {

        fun fromUri(
            uri: String,
            sizeBytes: Long,
            modifiedAtMillis: Long,
            contentSignature: String,
            variant: String,
        ): GameCacheSourceFingerprint = GameCacheSourceFingerprint(
            identity = "$uri\u0000$variant",
            sizeBytes = sizeBytes.coerceAtLeast(0L),
            modifiedAtMillis = modifiedAtMillis.coerceAtLeast(0L),
            contentSignature = contentSignature,
        )

        fun fromFile(file: File, variant: String): GameCacheSourceFingerprint {
            // The absolute, normalized path gives different spellings of one path the same
            // identity, and the NUL separator keeps the path and the variant apart.
            val identity = "${file.absoluteFile.normalize().path}\u0000$variant"
            return GameCacheSourceFingerprint(
                identity = identity,
                sizeBytes = file.length().coerceAtLeast(0L),
                modifiedAtMillis = file.lastModified().coerceAtLeast(0L),
                contentSignature = fingerprintContent(file),
            )
        }

        // SHA-256 over the first and last 64 KiB of the file; empty string on failure.
        fun fingerprintContent(file: File): String = runCatching {
            FileInputStream(file).use { input ->
                val digest = MessageDigest.getInstance("SHA-256")
                val size = file.length().coerceAtLeast(0L)
                digest.update(readUpTo(input, 64 * 1024))

                // Files of 64 KiB or less were read in full above. For a 100 KiB file the tail
                // starts at byte 36864, so it overlaps the head.
                if (size > 64 * 1024) {
                    input.channel.position((size - 64 * 1024).coerceAtLeast(0L))
                    digest.update(readUpTo(input, 64 * 1024))
                }

                digest.digest().joinToString(separator = "") { byte ->
                    "%02x".format(byte.toInt() and 0xff)
                }
            }
        }.getOrDefault("")

        /**
         * Loops because a single read may return fewer bytes than asked for; at end of stream the
         * buffer is cut down to the bytes actually read.
         */
        fun readUpTo(input: FileInputStream, byteCount: Int): ByteArray {
            val buffer = ByteArray(byteCount)
            var offset = 0
            while (offset < byteCount) {
                val read = input.read(buffer, offset, byteCount - offset)
                if (read < 0) {
                    break
                }
                offset += read
            }
            return buffer.copyOf(offset)
        }

        /**
         * Hashing first + last gives the same result as updating the digest with each array in
         * turn, so this matches fingerprintContent when given the same head and tail.
         */
        fun sha256Hex(first: ByteArray, last: ByteArray): String = MessageDigest.getInstance("SHA-256")
            .digest(first + last)
            .joinToString(separator = "") { byte -> "%02x".format(byte.toInt() and 0xff) }
    }
}
