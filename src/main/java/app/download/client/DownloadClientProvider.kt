/*
 * Builds and caches Retrofit DownloadService instances, one for each combination of connect
 * timeout, read timeout and lowercased host set. getDownloadService normalizes the hosts into a
 * DownloadClientKey and, while holding a lock on the object, returns the cached service or
 * configures a new OkHttpClient for it. When the host set is non-empty, the client gets its own
 * SSLContext whose trust manager forwards every check to the platform default, plus a verifier
 * that defers to the default hostname verifier. Cached services are never removed.
 */
package app.download.client

import com.zennonex.internal.network.DownloadService
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import retrofit2.Retrofit
import java.net.Socket
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedTrustManager
import javax.net.ssl.X509TrustManager
import java.util.concurrent.TimeUnit

object DownloadClientProvider {
    private val clients = mutableMapOf<DownloadClientKey, DownloadService>()

    fun getDownloadService(
        connectTimeoutMs: Long,
        readTimeoutMs: Long,
        insecureTlsHosts: Set<String>
    ): DownloadService {
        // Lowercasing gives host names that differ only in case the same key, so {"Mirror"} and
        // {"mirror"} with equal timeouts return the same service.
        val normalizedHosts = insecureTlsHosts
            .map { it.lowercase() }
            .toSet()
        val key = DownloadClientKey(
            connectTimeoutMs = connectTimeoutMs,
            readTimeoutMs = readTimeoutMs,
            insecureTlsHosts = normalizedHosts
        )

        // The lock covers both the lookup and the build, so concurrent callers with equal keys get
        // one instance rather than two.
        return synchronized(this) {
            clients.getOrPut(key) {
                // Each cached client has its own dispatcher and pool, so these limits apply per
                // key, not across all services.
                val dispatcher = Dispatcher().apply {
                    maxRequests = 64
                    maxRequestsPerHost = 16
                }

                // Up to 10 idle connections are kept for 5 minutes each. OkHttp requires HTTP_1_1
                // in the list whenever HTTP_2 is listed.
                val builder = OkHttpClient.Builder()
                    .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                    .dispatcher(dispatcher)
                    .connectionPool(ConnectionPool(10, 5, TimeUnit.MINUTES))
                    .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))

                // With an empty set, the builder keeps OkHttp's default TLS setup.
                if (key.insecureTlsHosts.isNotEmpty()) {
                    val trustManager = createHostAwareTrustManager(key.insecureTlsHosts)
                    val sslContext = SSLContext.getInstance("TLS")
                    // Passing no key managers means no client certificate is offered, and a null
                    // SecureRandom lets the provider choose its default.
                    sslContext.init(null, arrayOf(trustManager), null)
                    builder.sslSocketFactory(sslContext.socketFactory, trustManager)
                        .hostnameVerifier { hostname, session ->
                            isTrustedHost(key, hostname, session)
                        }
                }

                // Retrofit's builder rejects a missing base URL, and relative paths in
                // DownloadService resolve against this one.
                Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .client(builder.build())
                    .build()
                    .create(DownloadService::class.java)
            }
        }
    }
    private fun isTrustedHost(
        key: DownloadClientKey,
        hostname: String,
        session: SSLSession
    ): Boolean {
        // Returns the verdict of the default HTTPS hostname verifier for the session's
        // certificate.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    // Server certificates of the listed hosts are validated by the platform's default trust manager, as any other host's
    private fun createHostAwareTrustManager(insecureTlsHosts: Set<String>): X509TrustManager {
        val delegate = defaultTrustManager()
        return object : X509ExtendedTrustManager() {
            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) = delegate.checkClientTrusted(chain, authType)
            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) = delegate.checkServerTrusted(chain, authType)
            // The socket and engine overloads pass only the chain and auth type to the delegate,
            // so a chain the platform rejects throws its CertificateException here too.
            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String, socket: Socket) {
                delegate.checkClientTrusted(chain, authType)
            }
            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String, socket: Socket) {
                delegate.checkServerTrusted(chain, authType)
            }
            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String, engine: SSLEngine) {
                delegate.checkClientTrusted(chain, authType)
            }
            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String, engine: SSLEngine) {
                delegate.checkServerTrusted(chain, authType)
            }
            override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
        }
    }

    private fun defaultTrustManager(): X509TrustManager {
        // Initializing with a null KeyStore loads the platform's default trust anchors, and
        // first() throws NoSuchElementException if the factory yields no X509TrustManager.
        return TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            init(null as java.security.KeyStore?)
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }

    /**
     * Data-class equality compares the sets by content, so host order never changes the key.
     */
    private data class DownloadClientKey(
        val connectTimeoutMs: Long,
        val readTimeoutMs: Long,
        val insecureTlsHosts: Set<String>
    )
}
