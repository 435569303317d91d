/*
 * Turns comment timestamp strings into display text or epoch millis, and maps report reason codes
 * to string resource ids. Each timestamp helper first strips fractional seconds, and blank input
 * yields an empty string or null.
 */
package app.comments

import app.launch.DateUtils
import app.query2.ResourceIds
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * DateUtils supplies the year, month and day and the month name, giving "day month year، HH:mm".
 */
internal fun formatCommentDate(raw: String): String {
    if (raw.isBlank()) return ""

    return try {
        // Removing fractional seconds such as ".123" and the trailing Z leaves
        // "2024-03-05T14:22:10". Its first ten characters are the date, and the time follows the
        // T.
        val cleaned = raw
            .replace(Regex("""\.\d+"""), "")
            .removeSuffix("Z")

        val (gy, gm, gd) = DateUtils.parseDate(cleaned.take(10))

        // Input without a T shows "--:--" in place of the time.
        val timePart = cleaned
            .substringAfter("T", "")
            .take(5)
            .ifBlank { "--:--" }

        "${gd} ${DateUtils.getPersianMonthName(gm)} ${gy}، $timePart"
    } catch (e: Exception) {
        // If parsing throws, the first 16 raw characters are shown with T replaced by a space,
        // e.g. "2024-03-05 14:22".
        raw.take(16).replace("T", " ")
    }
}

internal fun formatShortTime(raw: String): String {
    if (raw.isBlank()) return ""

    val cleaned = raw
        .replace(Regex("""\.\d+"""), "")
        .substringAfter("T", "")

    // Input without a T falls back to the raw date-and-time prefix.
    return cleaned.take(5).ifBlank { raw.take(16).replace("T", " ") }
}

internal fun parseIsoToMillis(raw: String): Long? {
    if (raw.isBlank()) return null
    val cleaned = raw
        .replace(Regex("""\.\d+"""), "")
        .removeSuffix("Z")
    return runCatching {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared. Text
        // that does not match the pattern becomes null through runCatching.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        format.parse(cleaned)?.time
    }.getOrNull()
}

internal fun toReportReasonRes(wireReason: String?): Int {
    // Null or unrecognised codes map to the default reason resource.
    return when (wireReason) {
        "spam" -> ResourceIds.reportReasonSpam
        "harassment" -> ResourceIds.reportReasonHarassment
        "hate_speech" -> ResourceIds.reportReasonHateSpeech
        "sexual_content" -> ResourceIds.reportReasonSexualContent
        "profanity" -> ResourceIds.reportReasonProfanity
        "personal_information" -> ResourceIds.reportReasonPersonalInformation
        "off_topic" -> ResourceIds.reportReasonOffTopic
        "contain_link" -> ResourceIds.reportReasonContainLink
        else -> ResourceIds.reportReasonDefault
    }
}
