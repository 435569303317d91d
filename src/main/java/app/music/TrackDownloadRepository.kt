/*
 * Streams a track from a URL into a content URI on the IO dispatcher, using the injected OkHttp
 * client wrapped by Firebase performance monitoring. downloadTrack returns false for an
 * unsuccessful response, a missing body, or an output stream that cannot be opened. On any
 * exception it deletes the target document and rethrows.
 */
package app.music

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.mobile.feature.player.CassetteDownloadClient

class TrackDownloadRepository @Inject constructor(
    @ApplicationContext context: Context,
    @CassetteDownloadClient private val client: OkHttpClient,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    private val contentResolver = context.contentResolver

    suspend fun downloadTrack(url: String, uri: Uri): Boolean = withContext(ioDispatcher) {
        try {
            FirebasePerfOkHttpClient.execute(client.newCall(Request.Builder().url(url).build())).use { response ->
                if (!response.isSuccessful) return@withContext false
                val body = response.body ?: return@withContext false
                contentResolver.openOutputStream(uri, "w")?.use { output ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            // Cancellation is checked between 64 KiB chunks. The resulting
                            // CancellationException is an Exception, so the catch block deletes
                            // the partial file.
                            ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                        }
                        output.flush()
                    }
                } ?: return@withContext false
                true
            }
        } catch (error: Exception) {
            Timber.d(error, "Music track download failed")
            // Remove the partially written file before propagating the failure.
            deleteDocument(uri)
            throw error
        }
    }

    suspend fun deleteDocument(uri: Uri) {
        // NonCancellable lets the delete run even when the caller's coroutine was cancelled.
        // runCatching drops any delete failure, so the original error is the one that propagates.
        withContext(NonCancellable + ioDispatcher) {
            runCatching { DocumentsContract.deleteDocument(contentResolver, uri) }
        }
    }
}
