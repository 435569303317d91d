/*
 * Turns timestamp failures into short reason strings and groups those reasons into coarse
 * categories. toFailureReason runs first and reads the wrapper, the aggregate flag, the message or
 * the exception type. toFailureCategory then takes the error together with that reason.
 * TimestampFailureLimiter combines both to decide what to report.
 */
package app.launch2

import java.io.InterruptedIOException as CallTimeoutException
import com.google.gson.stream.MalformedJsonException as MalformedResponseException
import com.google.gson.JsonParseException
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Checks run top to bottom, so a timeout reason wins even for an aggregate, which otherwise
 * becomes all_sources before its reason is examined. For example, "timestamp_http_503" gives http,
 * and a class-name fallback such as "IllegalStateException" gives unknown.
 */
fun toFailureCategory(error: Throwable, reason: String): String {
    return when {
        reason == "timestamp_timeout" || reason == "timestamp_source_deadline" -> "timeout"
        error is TrustedTimeFailuresException -> "all_sources"
        reason.startsWith("timestamp_http_") -> "http"
        reason in setOf(
            "timestamp_dns",
            "timestamp_tls",
            "timestamp_connect",
            "timestamp_proxy",
            "timestamp_network"
        ) -> "network"
        reason == "timestamp_json_parse" -> "parse"
        reason in setOf(
            "timestamp_unix_missing_or_invalid",
            "timestamp_text_missing_or_invalid",
            "timestamp_out_of_range",
            "timestamp_rollback_detected"
        ) -> "validation"
        reason == "timestamp_persistence_failed" -> "persistence"
        else -> "unknown"
    }
}

fun toFailureReason(error: Throwable): String {
    if (error is TrustedTimeSourceException) {
        // Unwraps recursively so the reason reflects the innermost cause; requireNotNull throws
        // IllegalArgumentException if a wrapper has no cause.
        return toFailureReason(requireNotNull(error.cause))
    }
    val message = error.message.orEmpty()
    if (error is TrustedTimeFailuresException) {
        return if (error.timedOut) "timestamp_timeout" else "timestamp_all_sources_failed"
    }
    // Messages that already carry a reason pass through unchanged. The http, validation and
    // persistence reasons known to toFailureCategory are not produced by the type checks below, so
    // they can only arrive this way.
    if (message.startsWith("timestamp_") || message == "trusted_time_anchor_missing") {
        return message
    }
    // Subclasses are tested before IOException because MalformedJsonException, EOFException,
    // UnknownHostException, SSLException and ConnectException are all IOExceptions; moving that
    // branch up would turn them into network or proxy reasons. Unmatched errors return their
    // simple class name, or timestamp_unknown when that name is blank, as for anonymous classes.
    return when (error) {
        is SocketTimeoutException,
        is CallTimeoutException -> "timestamp_timeout"
        is MalformedResponseException,
        is EOFException,
        is JsonParseException -> "timestamp_json_parse"
        is UnknownHostException -> "timestamp_dns"
        is SSLException -> "timestamp_tls"
        is ConnectException -> "timestamp_connect"
        is IOException -> when {
            // Matches CONNECT anywhere in the message, in any case.
            message.contains("CONNECT", ignoreCase = true) -> "timestamp_proxy"
            else -> "timestamp_network"
        }

        else -> error.javaClass.simpleName.takeIf(String::isNotBlank) ?: "timestamp_unknown"
    }
}
