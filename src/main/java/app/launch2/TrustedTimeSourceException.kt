/*
 * Wraps a source failure with its timeout and the URL's host, or "unknown" if none parses.
 */
package app.launch2

import java.net.URI

class TrustedTimeSourceException(url: String, val timeoutMillis: Long, cause: Throwable) :
    RuntimeException(cause.message, cause) {
    val host = runCatching { URI(url).host }.getOrNull() ?: "unknown"
}
