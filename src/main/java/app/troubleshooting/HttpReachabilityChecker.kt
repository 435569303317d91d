/*
 * Probes a URL with a GET on the IO dispatcher, using a copy of the injected client with a
 * six-second connect timeout, and answers true only for an HTTP 200 response.
 */
package app.troubleshooting

import com.mellemex.uturn.app.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class HttpReachabilityChecker @Inject constructor(
    okHttpClient: OkHttpClient,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    private val httpClient = okHttpClient.newBuilder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .build()

    suspend fun isReachable(url: String): Boolean = withContext(ioDispatcher) {
        // Any exception from building or running the request, such as a malformed URL or a network
        // failure, becomes false instead of propagating.
        runCatching {
            httpClient.newCall(
                Request.Builder().url(url).get().build()
            ).execute().use { response -> response.code == 200 }
        }.getOrDefault(false)
    }
}
