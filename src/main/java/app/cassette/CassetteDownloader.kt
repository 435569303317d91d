/*
 * Downloads a remote file into a content URI on the IO dispatcher and handles the persisted
 * read/write grant on that URI. downloadToUri streams the response body in chunks and reports
 * progress as a 0..1 fraction, or null when the size is unknown. If the download throws, it
 * releases the grant and rethrows. fetchContentLength tries a HEAD request first and falls back to
 * a one-byte Range request.
 */
package app.cassette

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.music.parseIdFromPath
import app.music.parsePositiveLong
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.mobile.feature.player.CassetteDownloadClient

/** Downloads cassette files into content URIs. */
class CassetteDownloader @Inject constructor(
    @ApplicationContext context: Context,
    @CassetteDownloadClient private val httpClient: OkHttpClient,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    private val contentResolver: ContentResolver = context.contentResolver

    /** Runs [releaseUriPermission] for [documentUri] off the calling thread. */
    suspend fun releaseUriAccess(documentUri: Uri) {
        // NonCancellable lets the release still run when the calling coroutine is already
        // cancelled, for example during cleanup after a cancelled download.
        withContext(kotlinx.coroutines.NonCancellable + ioDispatcher) {
            releaseUriPermission(contentResolver, documentUri)
        }
    }

    /** Streams [url] into [documentUri], reporting byte progress; returns whether it succeeded. */
    suspend fun downloadToUri(
        url: String,
        documentUri: Uri,
        onBytesProgress: (Float?) -> Unit,
    ): Boolean = withContext(ioDispatcher) {
        try {
            FirebasePerfOkHttpClient.execute(httpClient.newCall(Request.Builder().url(url).build())).use { response ->
                if (!response.isSuccessful) return@use false
                val bodySource = response.body ?: return@use false
                // contentLength() gives -1 when the size is unknown, and takeIf turns that, and 0,
                // into null. Progress then reports null instead of dividing by zero.
                val totalBytes = bodySource.contentLength().takeIf { value -> value > 0L }
                val outputStream = contentResolver.openOutputStream(documentUri) ?: return@use false
                outputStream.use { sink ->
                    bodySource.byteStream().use { source ->
                        val buffer = ByteArray(65536)
                        var writtenBytes = 0L
                        while (true) {
                            // Cancellation is checked once per chunk. The thrown
                            // CancellationException is an Exception, so the catch below also
                            // releases the grant for a cancelled download.
                            ensureActive()
                            val readBytes = source.read(buffer)
                            if (readBytes < 0) break
                            sink.write(buffer, 0, readBytes)
                            writtenBytes += readBytes
                            // For example, 32768 bytes written of 65536 total reports 0.5. If the
                            // server sends more bytes than it declared, coerceIn keeps the value
                            // at 1.
                            onBytesProgress(progressFraction(writtenBytes, totalBytes))
                        }
                        sink.flush()
                    }
                }
                // A non-2xx response, a missing body or a null output stream returns false without
                // releasing the grant; only a thrown exception releases it.
                true
            }
        } catch (throwable: Exception) {
            Timber.d(throwable, "Cassette download failed")
            releaseUriPermission(contentResolver, documentUri)
            // Rethrowing means callers see a failure as an exception, not as false.
            throw throwable
        }
    }

    /** Content length of [url] from a HEAD request, else from a one-byte Range request; null when neither gives it. */
    suspend fun fetchContentLength(url: String): Long? = withContext(ioDispatcher) {
        val headBytes = runCatching {
            FirebasePerfOkHttpClient.execute(httpClient.newCall(Request.Builder().url(url).head().build())).use { response ->
                (if (response.isSuccessful) response.header("Content-Length") else null).parsePositiveLong()
            }
        }.getOrNull()
        // A thrown exception or a null result from the HEAD attempt falls through to the Range
        // request.
        if (headBytes != null) return@withContext headBytes

        // The value of this block is the function's result; any exception thrown here yields null.
        runCatching {
            FirebasePerfOkHttpClient.execute(
                httpClient.newCall(Request.Builder().url(url).header("Range", "bytes=0-0").build()),
            ).use { response ->
                parseIdFromPath(response.header("Content-Range"))
            }
        }.getOrNull()
    }
}

/** Share of [totalBytes] written so far, 0..1; null while the total is unknown. */
private fun progressFraction(writtenBytes: Long, totalBytes: Long?): Float? =
    totalBytes?.takeIf { it > 0L }?.let { (writtenBytes.toFloat() / it).coerceIn(0f, 1f) }

/** Gives back the persisted read/write grant on [documentUri]; a URI without one is left alone. */
private fun releaseUriPermission(contentResolver: ContentResolver, documentUri: Uri) {
    // Exceptions are swallowed, so releasing a URI that holds no persisted grant does nothing.
    runCatching {
        contentResolver.releasePersistableUriPermission(
            documentUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
        )
    }
}
