/*
 * Downloads a URL into a file in a directory, resuming from the existing file's length when that
 * length is non-zero. It builds request headers and makes one request through the download
 * service, then checks the status, validator and Content-Range against the expected etag and
 * total. Any mismatch throws and leaves the partial file on disk. Once the checks pass, it reports
 * the total, writes the body in chunks with throttled progress, syncs the file and checks its
 * final size.
 */
package app.download

import com.zennonex.internal.network.DownloadService
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class ResumableDownload(
    private val url: String,
    private val path: String,
    private val fileName: String,
    private val downloadService: DownloadService
) {

    suspend fun download(
        headers: Map<String, String>,
        updateInterval: (Long) -> Number,
        expectedEtag: String,
        expectedTotal: Long,
        updateDb: suspend (etag: String, total: Long) -> Unit,
        onTotalLength: suspend (total: Long) -> Unit,
        progress: suspend (downloaded: Long, total: Long, downloadPerSecond: Float) -> Unit,
    ): Long {
        val outputFile = File(path, fileName)
        // A missing file has length 0, so it is downloaded from the start and not resumed.
        val resumeAt = outputFile.length()
        val resuming = resumeAt > 0L
        // Caller-supplied Range, If-Range and Accept-Encoding headers are dropped, ignoring case,
        // so only the values set below reach the server.
        val requestHeaders = headers.filterKeys {
            !it.equals("Range", true) && !it.equals("If-Range", true) &&
                !it.equals("Accept-Encoding", true)
        }.toMutableMap().apply {
            // Identity encoding keeps the byte counts equal to the file size that is checked
            // later.
            put("Accept-Encoding", "identity")
            if (resuming) {
                if (!hasTrustworthyValidator(expectedEtag)) {
                    throw DownloadException("partial has no trustworthy server validator")
                }
                put("Range", "bytes=$resumeAt-")
                // Any "Last-Modified:" prefix on the stored validator is removed before sending;
                // resumeAt 1000 gives the range "bytes=1000-".
                put("If-Range", expectedEtag.removePrefix("Last-Modified:"))
            }
        }
        val response = downloadService.getUrl(url, requestHeaders)
        try {
            if (response.code() !in arrayOf(200, 206, 416)) {
                throw IOException("Download response code: ${response.code()}; partial preserved")
            }
            val serverEtag = extractServerEtag(
                response.headers()["ETag"],
                response.headers()["Last-Modified"]
            )
            // When resuming, a 200 would mean writing the full body again from byte 0, so it is
            // refused, as is a changed validator.
            if (resuming && (response.code() == 200 || serverEtag != expectedEtag)) {
                throw DownloadException(
                    "server representation changed or resume is unsupported; partial preserved"
                )
            }
            // 416 is accepted only when the partial file already holds the whole representation
            if (response.code() == 416) {
                val range = Regex("bytes \\*/(\\d+)", RegexOption.IGNORE_CASE)
                    .find(response.headers()["Content-Range"].orEmpty().trim())
                    ?.groupValues?.get(1)?.toLongOrNull()
                if (
                    !resuming || range != resumeAt || expectedTotal != resumeAt ||
                    serverEtag != expectedEtag
                ) {
                    throw DownloadException(
                        "server rejected resume range; partial preserved"
                    )
                }
                onTotalLength(resumeAt)
                progress(resumeAt, resumeAt, 0f)
                return resumeAt
            }
            if (response.code() != 200 && response.code() != 206) {
                throw IOException("Download response code: ${response.code()}")
            }
            val body = response.body() ?: throw IOException("Download response body is missing")
            val encoding = response.headers().values("Content-Encoding").joinToString(",").trim()
            if (encoding.isNotEmpty() && !encoding.equals("identity", true) &&
                !encoding.equals("aws-chunked", true)
            ) {
                throw IOException("Encoded download cannot be verified")
            }
            // The value is -1 when the body length is unknown.
            var rangeTotal = body.contentLength()
            if (response.code() == 206) {
                val range = parseContentRange(response.headers()["Content-Range"])
                    ?: throw DownloadException("invalid Content-Range; partial preserved")
                // For example, resumeAt 1000, "bytes 1000-4999/5000" and a content length of 4000
                // pass: the range starts at the partial's end, runs to the last byte and, when
                // known, matches the body length.
                if (
                    range.start != resumeAt ||
                    rangeTotal >= 0L && range.end - range.start + 1L != rangeTotal ||
                    range.end != range.total - 1L ||
                    (expectedTotal > 0L && resuming && range.total != expectedTotal)
                ) {
                    throw DownloadException(
                        "inconsistent or incomplete Content-Range; partial preserved"
                    )
                }
                // From here rangeTotal holds the full file size, not the remaining bytes.
                rangeTotal = range.total
            } else if (rangeTotal < 0L) {
                throw IOException("Download content length is unknown; partial preserved")
            }
            if (rangeTotal <= 0L) throw IOException("Downloaded file is empty")

            val responseEtag = serverEtag
            val total = rangeTotal
            // Both callbacks run before any byte is written.
            updateDb(responseEtag, total)
            onTotalLength(total)

            // Counting starts at the partial's length, so the length check covers the whole file.
            var downloadedBytes = resumeAt
            var bytesSinceLastUpdate = 0L
            var lastUpdateTime = System.currentTimeMillis()
            val safeUpdateInterval = updateInterval.invoke(total).toLong().coerceAtLeast(1L)

            // The append flag equals resuming, so a fresh download truncates the file and a resume
            // appends to it.
            SentryFileOutputStream.Factory.create(
                FileOutputStream(outputFile, resuming),
                outputFile,
                resuming
            ).use { output ->
                BufferedOutputStream(
                    output,
                    BUFFER
                ).use { bufferedOutputStream ->
                    body.byteStream().use { input ->
                        val bytes = ByteArray(BUFFER)
                        while (true) {
                            coroutineContext.ensureActive()
                            val length = readChunk(input, body, bytes)
                            if (length < 0) break
                            coroutineContext.ensureActive()
                            // A chunk that would go past the declared total is rejected before it
                            // is written.
                            if (length.toLong() > total - downloadedBytes) {
                                throw IOException("Download exceeds declared length")
                            }
                            bufferedOutputStream.write(bytes, 0, length)
                            downloadedBytes += length
                            bytesSinceLastUpdate += length
                            val currentTime = System.currentTimeMillis()
                            val timeElapsed = currentTime - lastUpdateTime

                            // Progress is reported at most once per interval and skipped at the
                            // end, because a final call follows the loop.
                            if (timeElapsed >= safeUpdateInterval && downloadedBytes < total) {
                                // Speed is in bytes per millisecond; 2,000,000 bytes in 500 ms
                                // gives 4000.
                                val speed = bytesSinceLastUpdate / timeElapsed.coerceAtLeast(1L).toFloat()
                                progress(downloadedBytes, total, speed)

                                lastUpdateTime = currentTime
                                bytesSinceLastUpdate = 0L
                            }
                        }
                    }
                    // A stream that ends early throws here, so the bytes already written stay on
                    // disk for a later resume.
                    if (downloadedBytes != total) {
                        throw IOException(
                            "Incomplete download: $downloadedBytes of $total bytes; partial preserved"
                        )
                    }
                    bufferedOutputStream.flush()
                    // The file is synced to storage before its size is checked.
                    output.fd.sync()
                }
            }
            if (outputFile.length() != total) {
                throw IOException("Downloaded file size does not match response")
            }

            // Final progress update
            progress(downloadedBytes, total, 0f)
            return total
        } finally {
            // Closing here covers every return and throw, including the 416 path.
            response.body()?.close()
            response.errorBody()?.close()
        }
    }

    companion object {
        private const val BUFFER: Int = 2 * 1024 * 1024
    }
}
