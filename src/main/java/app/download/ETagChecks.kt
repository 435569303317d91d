package app.download

import java.io.InputStream
import okhttp3.ResponseBody

/**
 * Resume validators. A strong ETag, or a Last-Modified date stored as "Last-Modified:<date>", is
 * trusted for If-Range; a weak or empty one is not.
 */
object ETagChecks {
    fun isValid(eTag: String): Boolean =
        eTag.isNotBlank() && !eTag.startsWith("W/") &&
            (!eTag.startsWith("Last-Modified:") || eTag.length > "Last-Modified:".length)
}

internal fun hasTrustworthyValidator(eTag: String): Boolean = ETagChecks.isValid(eTag)

/** The strong ETag if the server sent one, else its Last-Modified date, else "". */
internal fun extractServerEtag(eTag: String?, lastModified: String?): String = when {
    eTag != null && ETagChecks.isValid(eTag.trim()) -> eTag.trim()
    !lastModified.isNullOrBlank() -> "Last-Modified:" + lastModified.trim()
    else -> ""
}

internal class ContentRange(val start: Long, val end: Long, val total: Long)

/** Parses "bytes start-end/total"; null when the header is missing or malformed. */
internal fun parseContentRange(header: String?): ContentRange? {
    val match = Regex("bytes (\\d+)-(\\d+)/(\\d+)", RegexOption.IGNORE_CASE).find(header.orEmpty().trim()) ?: return null
    val (start, end, total) = match.destructured
    return ContentRange(start.toLong(), end.toLong(), total.toLong())
}

internal fun readChunk(input: InputStream, body: ResponseBody, buffer: ByteArray): Int = input.read(buffer)
