/*
 * Moves one file over a SybeNoConnection with resume support and SHA-256 checking. The two sides
 * exchange a "file" header carrying the size and start offset, then the raw payload, then a
 * "file_end" trailer holding the lowercase hex digest of the whole file. The resume packets built
 * here give the receiver's partial or complete length and the hash of those bytes. The sender
 * continues from that offset only if its own prefix hashes the same; otherwise it restarts at
 * zero, and the receiver accepts either offset. The public async functions run the blocking work
 * inside wire.inSend or wire.inReceive.
 */
package app.alralin

import com.mellemex.uturn.app.shared.sybeno.SybeNoPacket
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.security.MessageDigest

internal object ShareFileTransfer {
    /**
     * resumedFrom is the offset the payload actually started at, which is 0 after a restart.
     * sha256 always covers the whole file.
     */
    internal data class Result(val sizeBytes: Long, val sha256: String, val resumedFrom: Long)

    internal fun sendFileAsync(
        inputFactory: () -> InputStream,
        size: Long,
        offset: Long,
        sha256: String?,
        wire: SybeNoConnection,
        onProgress: (Long) -> Unit,
    ): Result = wire.inSend { sendFile(size, offset, sha256, inputFactory, wire, onProgress) }

    internal fun receiveFileAsync(
        partial: File,
        size: Long,
        offset: Long,
        wire: SybeNoConnection,
        onProgress: (Long) -> Unit,
    ): Result = wire.inReceive { receiveFile(size, offset, partial, wire, onProgress) }

    internal fun verifyExistingFileAsync(size: Long, expectedSha256: String, wire: SybeNoConnection): Result =
        wire.inReceive { verifyExistingFile(size, expectedSha256, wire) }

    private fun receiveFile(size: Long, offset: Long, file: File, wire: SybeNoConnection, onProgress: (Long) -> Unit): Result {
        checkSizeAndOffset(size, offset)
        // The partial must still be exactly offset bytes long, or absent when offset is 0, so that
        // new bytes append at the right place.
        if (file.exists() && (!file.isFile || file.length() != offset)) {
            throw IOException("Share partial changed")
        }
        if (!file.exists() && offset != 0L) {
            throw IOException("Share partial missing")
        }
        val header = wire.readPacket()
        // Since && binds tighter than ||, the header offset may be either 0 or the requested
        // offset. It is 0 when the sender's prefix hash did not match and it restarted.
        if (header.type != "file" || header.sizeBytes != size || header.offset != 0L && header.offset != offset) {
            throw IOException("Invalid share file header")
        }
        val actualOffset = header.offset
        checkSizeAndOffset(size, actualOffset)
        RandomAccessFile(file, "rw").use { output ->
            if (actualOffset == 0L) output.setLength(0L)
            output.seek(actualOffset)
            try {
                val buffer = ByteArray(65_536)
                var written = actualOffset
                onProgress(written)
                while (written < size) {
                    // The read is capped at the remaining bytes so it never consumes the trailer.
                    // For example, with size 100_000 and 65_536 written, at most 34_464 bytes are
                    // read.
                    val read = wire.readRaw(buffer, minOf(buffer.size.toLong(), size - written).toInt())
                    if (read < 0) throw EOFException("Share payload ended early")
                    if (read == 0) continue
                    output.write(buffer, 0, read)
                    written += read
                    onProgress(written)
                }
                output.fd.sync()
            } catch (error: Throwable) {
                try {
                    output.fd.sync()
                } catch (syncError: Exception) {
                    error.addSuppressed(syncError)
                }
                throw error
            }
        }
        val trailer = wire.readPacket()
        if (trailer.type != "file_end" || trailer.sizeBytes != size || trailer.sha256 == null) {
            throw IOException("Missing share integrity trailer")
        }
        wire.throwIfCancelled()
        // The whole file is hashed from disk, including bytes kept from an earlier attempt, so a
        // corrupted prefix is also caught. computeSha256 also fails if the file is longer than
        // size.
        val actual = file.inputStream().use { computeSha256(it, size, wire) }
        if (actual != trailer.sha256) throw IOException("Share integrity mismatch")
        return Result(size, actual, actualOffset)
    }

    /**
     * Used when the receiver already holds the complete file. The sender must answer with offset
     * equal to size and no payload; a restart at offset 0 is rejected as destination_conflict.
     */
    private fun verifyExistingFile(size: Long, sha256: String, wire: SybeNoConnection): Result {
        checkSizeAndOffset(size, size)
        if (!SybeNoConnection.Companion.hasher().isValidSha256(sha256)) throw IOException("Invalid existing file hash")
        val header = wire.readPacket()
        if (header.type != "file" || header.sizeBytes != size || header.offset != size) {
            throw IOException("destination_conflict")
        }
        val trailer = wire.readPacket()
        if (trailer.type != "file_end" || trailer.sizeBytes != size || trailer.sha256 != sha256) {
            throw IOException("Share integrity mismatch")
        }
        return Result(size, sha256, size)
    }

    private fun sendFile(
        size: Long,
        offset: Long,
        sha256: String?,
        inputFactory: () -> InputStream,
        wire: SybeNoConnection,
        onProgress: (Long) -> Unit,
    ): Result {
        checkSizeAndOffset(size, offset)
        // Resuming needs a well-formed prefix hash to compare against; an offset of 0 needs none.
        if (offset > 0 && (sha256 == null || !SybeNoConnection.Companion.hasher().isValidSha256(sha256))) {
            throw IOException("Missing retained prefix hash")
        }
        val fullDigest = MessageDigest.getInstance("SHA-256")
        var source = inputFactory()
        var actualOffset = offset
        try {
            if (actualOffset > 0) {
                val prefixDigest = MessageDigest.getInstance("SHA-256")
                // The prefix is read once and feeds both digests. On a match, fullDigest already
                // covers the prefix, and the rest of the stream continues it.
                hashStream(source, actualOffset, wire, fullDigest, prefixDigest)
                // The receiver's prefix no longer matches the source, so send the whole file.
                if (prefixDigest.digest().toHexString() != sha256) {
                    source.close()
                    source = inputFactory()
                    actualOffset = 0L
                }
            }
            // After a restart a fresh digest is used, because fullDigest already holds the
            // discarded prefix bytes.
            val active = if (actualOffset == 0L) MessageDigest.getInstance("SHA-256") else fullDigest
            wire.sendPacket(SybeNoPacket(type = "file", sizeBytes = size, offset = actualOffset))
            onProgress(actualOffset)
            val buffer = ByteArray(65_536)
            var sent = actualOffset
            while (sent < size) {
                wire.throwIfCancelled()
                val read = readChunk(source, buffer, minOf(buffer.size.toLong(), size - sent).toInt())
                active.update(buffer, 0, read)
                wire.sendChunk(buffer, read)
                sent += read
                onProgress(sent)
            }
            // After exactly size bytes the source must be at its end; one extra read detects a
            // file that grew.
            if (source.read() != -1) throw IOException("Share source grew beyond advertised size")
            wire.finishPayload()
            val digest = active.digest().toHexString()
            wire.sendPacket(SybeNoPacket(type = "file_end", sizeBytes = size, sha256 = digest))
            return Result(size, digest, actualOffset)
        } finally {
            source.close()
        }
    }

    /**
     * Each chunk checks cancellation and thread interruption and yields progress first. wire may
     * be null so that local files can be hashed without a connection.
     */
    private fun hashStream(
        source: InputStream,
        size: Long,
        wire: SybeNoConnection?,
        digest: MessageDigest,
        extraDigest: MessageDigest? = null,
    ) {
        val buffer = ByteArray(65_536)
        var remaining = size
        while (remaining > 0) {
            wire?.throwIfCancelled()
            wire?.yieldProgress()
            if (Thread.currentThread().isInterrupted) throw IOException("Share hashing interrupted")
            val read = readChunk(source, buffer, minOf(buffer.size.toLong(), remaining).toInt())
            digest.update(buffer, 0, read)
            extraDigest?.update(buffer, 0, read)
            remaining -= read
        }
    }

    /**
     * Never returns 0. A zero-length read falls back to a one-byte read, so every loop that calls
     * this moves forward, and end of stream throws.
     */
    private fun readChunk(source: InputStream, buffer: ByteArray, maxLength: Int): Int {
        val read = source.read(buffer, 0, maxLength)
        if (read < 0) throw EOFException("Share source ended early")
        if (read != 0) return read
        val block = source.read()
        if (block < 0) throw EOFException("Share source ended early")
        buffer[0] = block.toByte()
        return 1
    }

    /**
     * Size 10 with offset 10 passes as a complete file; offset 11 or a negative value throws.
     */
    private fun checkSizeAndOffset(size: Long, offset: Long) {
        if (size < 0L || offset < 0L || offset > size) throw IOException("Invalid share size or offset")
    }

    /**
     * Describes a complete existing file: the offset equals size and the hash covers the whole
     * file, which matches what verifyExistingFile expects.
     */
    internal fun buildResumePacket(
        existing: File,
        size: Long,
        wire: SybeNoConnection?,
    ): SybeNoPacket {
        checkSizeAndOffset(size, size)
        if (!existing.isFile || existing.length() != size) throw IOException("destination_conflict")
        val sha256 = existing.inputStream().use { computeSha256(it, size, wire) }
        return SybeNoPacket(type = "resume", offset = size, sha256 = sha256)
    }

    internal fun buildPartialResumePacket(
        partial: File,
        size: Long,
        wire: SybeNoConnection?,
    ): SybeNoPacket {
        // Only size is checked here; the real offset is checked once the partial's length is
        // known.
        checkSizeAndOffset(size, 0L)
        // With no partial, the resume packet carries no offset or hash.
        if (!partial.exists()) return SybeNoPacket(type = "resume")
        if (!partial.isFile) throw IOException("Invalid share partial")
        val length = partial.length()
        checkSizeAndOffset(size, length)
        // Syncing first means the hash covers the bytes as stored on disk.
        RandomAccessFile(partial, "rw").use { it.fd.sync() }
        // An empty partial sends no hash; the sender needs a hash only for an offset above 0.
        val sha256 = if (length == 0L) null
        else partial.inputStream().use { computeSha256(it, length, wire) }
        return SybeNoPacket(type = "resume", offset = length, sha256 = sha256)
    }

    private fun computeSha256(
        source: InputStream,
        size: Long,
        wire: SybeNoConnection?,
    ): String {
        val digest = MessageDigest.getInstance("SHA-256")
        hashStream(source, size, wire, digest)
        // Any byte after size means the file changed while it was being hashed.
        if (source.read() != -1) throw IOException("Share file changed size")
        return digest.digest().toHexString()
    }

    /**
     * Each byte becomes two lowercase hex digits; for example, byte -1 gives "ff".
     */
    private fun ByteArray.toHexString(): String =
        joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
