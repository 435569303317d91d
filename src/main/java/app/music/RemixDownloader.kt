/*
 * Streams an HTTP resource into a content URI, resuming from a byte offset with a Range header and
 * reporting progress after each buffer. A download can be stopped by coroutine cancellation, by
 * the caller's shouldContinue callback, or by cancelActiveCall from another thread. The in-flight
 * Call is shared through activeCall under lock: tryStartCall registers it, takeActiveCall removes
 * it for cancelling, and clearCall removes it when the download ends. The class also probes a
 * remote size and deletes or empties a destination document.
 */
package app.music

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.mobile.feature.player.CassetteDownloadClient

class RemixDownloader @Inject constructor(
    @ApplicationContext context: Context,
    @CassetteDownloadClient private val client: OkHttpClient,
    @IoDispatcher private val ioDispatcher: kotlinx.coroutines.CoroutineDispatcher,
) {
    private val contentResolver = context.contentResolver
    /**
     * Guards activeCall, which tryStartCall, clearCall and takeActiveCall reach from different
     * threads.
     */
    private val lock = ReentrantLock()

    /**
     * The call of the running download, or null before registration and after it is taken or
     * cleared.
     */
    private var activeCall: Call? = null

    /**
     * If no call is registered yet, nothing is cancelled, so shouldContinue must also return false
     * for tryStartCall to refuse the call.
     */
    fun cancelActiveCall() {
        takeActiveCall()?.cancel()
    }

    /**
     * Returns true on every normal completion; failures and cancellations are thrown, never
     * returned as false.
     */
    suspend fun downloadToUri(
        url: String,
        destination: Uri,
        resumeOffset: Long,
        knownSizeBytes: Long?,
        shouldContinue: () -> Boolean,
        onProgress: (currentBytes: Long, totalBytes: Long?) -> Unit,
    ): Boolean = withContext(ioDispatcher) {
        ensureActive()
        // A negative offset becomes 0, so no Range header is sent.
        val startOffset = resumeOffset.coerceAtLeast(0L)
        // For example, resumeOffset 5000 with knownSizeBytes 5000 reports 5000/5000 and returns
        // without any request.
        if (knownSizeBytes != null && startOffset >= knownSizeBytes) {
            onProgress(knownSizeBytes, knownSizeBytes)
            return@withContext true
        }

        var call: Call? = null
        try {
            val request = Request.Builder()
                .url(url)
                .apply {
                    if (startOffset > 0L) header("Range", "bytes=$startOffset-")
                }
                .build()
            call = client.newCall(request)
            val currentCall = call
            // Checking shouldContinue under the same lock as cancelActiveCall means a stop
            // requested before this point is not lost.
            if (!tryStartCall(currentCall, shouldContinue)) {
                currentCall.cancel()
                throw CancellationException("Remix download was cancelled before connecting")
            }

            val response = FirebasePerfOkHttpClient.execute(currentCall)
            response.use {
                // 416 on a resume at or past the end means the file is already complete.
                if (response.code == 416 && startOffset > 0L) {
                    // The value parseIdFromPath returns from Content-Range is used as the complete
                    // size; when it is null, the 416 alone counts as complete.
                    val completeBytes = parseIdFromPath(response.header("Content-Range"))
                    if (completeBytes == null || startOffset >= completeBytes) {
                        onProgress(startOffset, completeBytes ?: startOffset)
                        return@withContext true
                    }
                }
                if (!response.isSuccessful) throw IOException("Remix download failed: HTTP ${response.code}")
                val body = response.body ?: throw IOException("Remix response body is empty")
                // A 200 reply to a Range request carries the whole file, so writing restarts at 0
                // and the document is overwritten.
                val resuming = startOffset > 0L && response.code == 206
                var bytesWritten = if (resuming) startOffset else 0L
                // Size precedence runs from the caller's size to the Content-Range total to the
                // body length plus offset. For example, a resume at 1000 with a body length of
                // 4000 gives 5000. The result is null if none is known.
                val totalBytes = knownSizeBytes
                    ?: parseIdFromPath(response.header("Content-Range"))
                    ?: body.contentLength().takeIf { it > 0L }?.plus(bytesWritten)
                // "wa" keeps the existing bytes and appends, while "w" truncates; a thrown error
                // and a null stream both lead to the fallback below.
                val output = runCatching {
                    contentResolver.openOutputStream(
                        destination,
                        if (resuming) "wa" else "w",
                    )
                }.getOrNull() ?: if (resuming) {
                    // Appending is not possible: start over from the beginning.
                    response.close()
                    // The retry has offset 0, so it opens with "w" and can only throw here instead
                    // of recursing again.
                    return@withContext downloadToUri(
                        url = url,
                        destination = destination,
                        resumeOffset = 0L,
                        knownSizeBytes = totalBytes,
                        shouldContinue = shouldContinue,
                        onProgress = onProgress,
                    )
                } else {
                    throw IOException("Unable to open the selected download document")
                }
                output.use { sink ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(64 * 1024)
                        // Reports the start before the first read, so a resumed download shows its
                        // offset at once.
                        onProgress(bytesWritten, totalBytes)
                        while (true) {
                            // Both stop signals are checked before every 64 KiB read, so a stop
                            // takes effect within one buffer.
                            ensureActive()
                            if (!shouldContinue()) throw CancellationException("Remix download was cancelled")
                            val read = input.read(buffer)
                            if (read < 0) break
                            sink.write(buffer, 0, read)
                            bytesWritten += read
                            onProgress(bytesWritten, totalBytes)
                        }
                        sink.flush()
                    }
                }
                return@withContext true
            }
        } catch (error: Exception) {
            // On coroutine cancellation this throws the cancellation instead of logging the
            // failure it caused.
            ensureActive()
            Timber.d(error, "Music remix download failed")
            throw error
        } finally {
            // Clears activeCall only if it is still this call, so a call registered later stays in
            // place.
            kotlin.run { call?.let { clearCall(it) } }
        }
    }

    suspend fun deleteDocument(destination: Uri) {
        // NonCancellable lets the cleanup finish when called from a cancelled coroutine; failures
        // of both steps are swallowed.
        withContext(NonCancellable + ioDispatcher) {
            runCatching { DocumentsContract.deleteDocument(contentResolver, destination) }
                .getOrElse {
                    // If deleting fails, empty the document instead.
                    runCatching { contentResolver.openOutputStream(destination, "w")?.close() }
                }
        }
    }

    /**
     * HEAD is tried first for Content-Length; if it throws or yields null, a one-byte Range GET is
     * sent and its Content-Range is parsed. Returns null when both fail.
     */
    suspend fun fetchRemoteSize(url: String): Long? = withContext(ioDispatcher) {
        runCatching {
            FirebasePerfOkHttpClient.execute(client.newCall(Request.Builder().url(url).head().build()))
                .use { response ->
                    response.takeIf { it.isSuccessful }?.header("Content-Length").parsePositiveLong()
                }
        }.getOrNull() ?: runCatching {
            FirebasePerfOkHttpClient.execute(
                client.newCall(
                    Request.Builder()
                        .url(url)
                        .header("Range", "bytes=0-0")
                        .build(),
                ),
            ).use { response ->
                parseIdFromPath(response.header("Content-Range"))
            }
        }.getOrNull()
    }

    /**
     * Returns false without registering, which leaves the caller to cancel the call itself.
     */
    private fun tryStartCall(call: Call, shouldContinue: () -> Boolean): Boolean = lock.withLock {
        if (!shouldContinue()) return false
        activeCall = call
        true
    }

    private fun clearCall(call: Call) = lock.withLock {
        if (activeCall === call) activeCall = null
    }

    /**
     * Clearing while taking ensures that each registered call is handed out for cancelling at most
     * once.
     */
    private fun takeActiveCall(): Call? = lock.withLock {
        activeCall.also { activeCall = null }
    }

    private companion object
}
