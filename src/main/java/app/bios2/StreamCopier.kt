package app.bios2

import java.io.InputStream
import java.io.OutputStream

/** Copies `input` to `output` in 8 KiB chunks, failing (rather than returning a truncated
 * stream) as soon as more than `limit` bytes have been read — bounding storage to the
 * limit itself, not to whatever the stream happens to contain. */
fun copyLimited(input: InputStream, output: OutputStream, limit: Long, errorCode: String = "archive_too_large"): Long {
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    var total = 0L
    while (true) {
        val read = input.read(buffer)
        if (read < 0) break
        total += read
        // Checked before writing, so output never receives more than limit bytes; input of exactly
        // limit bytes succeeds.
        if (total > limit) throw GarranixCheatDatabaseManager.CheatDbException(errorCode)
        output.write(buffer, 0, read)
    }
    // Zero for an empty input.
    return total
}

/** Retryable HTTP statuses: 408, 425, 429 and any 5xx. */
fun isRetryableStatus(code: Int): Boolean = code == 408 || code == 425 || code == 429 || code >= 500
