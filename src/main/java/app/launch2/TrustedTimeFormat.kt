package app.launch2

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the server's unix_timestamp (seconds, possibly with a fraction) as epoch milliseconds;
 * null when the text is not a positive number.
 */
fun parseEpochMillis(unixSeconds: String): Long? {
    val seconds = unixSeconds.trim().toBigDecimalOrNull() ?: return null
    if (seconds.signum() <= 0) return null
    return runCatching { seconds.multiply(BigDecimal(1_000)).toLong() }.getOrNull()
}

/** Formats epoch milliseconds as UTC ISO-8601 without millis or zone suffix. */
fun formatTrustedTimeIsoFromMillis(epochMillis: Long): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date(epochMillis))
