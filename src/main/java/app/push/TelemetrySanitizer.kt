package app.push

import java.util.Locale

/**
 * Normalizes names and redacts values before they cross the Firebase SDK boundary
 * (analytics events, user properties, the user id and Performance Monitoring traces).
 * Secrets, e-mails, phone numbers, URLs, coordinates and tokens are replaced by `[redacted]`.
 */
internal object TelemetrySanitizer {

    /** Event names starting with any of these prefixes are dropped. */
    private val RESERVED_PREFIXES = listOf("firebase_", "google_", "ga_")

    /** Keys containing any of these words get their value redacted. */
    private val SENSITIVE_KEYWORDS = listOf(
        "token",
        "password",
        "secret",
        "credential",
        "auth",
        "session",
        "email",
        "mail",
        "phone",
        "msisdn",
        "mobile_number",
        "query",
        "search_term",
        "keyword",
        "lat",
        "lon",
        "lng",
        "latitude",
        "longitude",
        "coord",
        "gps",
        "address",
        "card",
        "pan",
        "cvv",
        "iban",
        "payment",
        "purchase_token",
        "receipt",
        "url",
        "uri",
        "link",
        "endpoint"
    )

    /**
     * Any run of characters outside a-z, 0-9 and underscore becomes one underscore.
     */
    private val NOT_SNAKE_CASE = Regex("[^a-z0-9_]+")
    private val EMAIL_PATTERN = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
    private val PHONE_PATTERN = Regex("(?:\\+?\\d[\\d\\s().-]{7,}\\d)")
    private val URL_PATTERN = Regex("[A-Za-z][A-Za-z0-9+.-]*://\\S+")
    private val JWT_PATTERN = Regex("\\beyJ[A-Za-z0-9_-]{6,}\\.[A-Za-z0-9_-]{6,}\\.[A-Za-z0-9_-]{6,}\\b")
    private val BEARER_PATTERN = Regex("(?i)\\b(?:bearer|token|api[_-]?key)\\b\\s*[:=]?\\s*\\S+")
    private val LONG_TOKEN_PATTERN = Regex("\\b[A-Za-z0-9_-]{32,}\\b")
    /**
     * 13 to 19 digits, each optionally followed by one space or dash.
     */
    private val CARD_PATTERN = Regex("\\b(?:\\d[ -]?){13,19}\\b")
    private val DECIMAL_COORD_PATTERN = Regex("-?\\d{1,3}\\.\\d{4,}")

    /** Normalizes a trace attribute key or metric name (at most 40 characters). */
    fun sanitizeAttributeKey(raw: String): String? = normalizeName(raw, 40)

    /** Attribute values are cut to 100 characters. */
    fun sanitizeAttributeValue(key: String, value: String?): String =
        sanitizeValue(key, value, 100)

    /**
     * Maps a count to a coarse bucket label such as `0_1`, `1_5` or `10_plus`; negative counts
     * give `unknown`.
     *
     * [boundaries] must be ascending; a count >= the last boundary lands in `<last>_plus`.
     */
    fun bucketize(count: Long, boundaries: List<Long>): String {
        // With boundaries [1, 5, 10]: 0 gives "0_1", 3 gives "1_5", 7 gives "5_10", 12 gives
        // "10_plus". An empty list gives "0_plus".
        if (count < 0) return "unknown"
        var previous = 0L
        for (boundary in boundaries) {
            if (count < boundary) {
                return if (previous == 0L) "0_$boundary" else "${previous}_$boundary"
            }
            previous = boundary
        }
        return "${boundaries.lastOrNull() ?: 0L}_plus"
    }

    /** Normalizes an event name and drops names that use a reserved prefix. */
    fun sanitizeEventName(raw: String): String? {
        val normalized = normalizeName(raw, 40) ?: return null
        if (RESERVED_PREFIXES.isEmpty()) return normalized
        // Checked after normalization, so "Firebase-X" becomes "firebase_x" and is dropped.
        return if (RESERVED_PREFIXES.any(normalized::startsWith)) null else normalized
    }

    /** Returns the trimmed user id (at most 72 characters), or null when it is empty or looks like an e-mail or phone number. */
    fun sanitizeUserId(maskedSessionKey: String?): String? {
        val value = maskedSessionKey?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // The bare "@" check also rejects ids that the full e-mail pattern misses.
        if (EMAIL_PATTERN.containsMatchIn(value) || PHONE_PATTERN.containsMatchIn(value) || "@" in value) {
            return null
        }
        return value.take(72)
    }

    /**
     * Lowercases [raw] into snake case that starts with a letter, cut to [max] characters;
     * null when nothing is left.
     */
    private fun normalizeName(raw: String, max: Int): String? {
        val lower = raw.trim().lowercase(Locale.ROOT)
        val snakeCase = lower.replace(NOT_SNAKE_CASE, "_").trim('_')
        // Leading digits and underscores go: "9-Lives!" becomes "9_lives" and then "lives". The
        // later cut may leave a trailing underscore.
        val startsWithLetter = snakeCase.dropWhile { !it.isLetter() }
        val stripped = startsWithLetter.take(max)
        return stripped.ifEmpty { null }
    }

    fun sanitizeParamName(raw: String): String? = normalizeName(raw, 40)

    /** Parameter values are cut to 100 characters. */
    fun sanitizeParamValue(name: String, value: String?): String =
        sanitizeValue(name, value, 100)

    /** Replaces URLs, tokens, e-mails, card and phone numbers and coordinates in [text] with `[redacted]`. */
    fun redactSensitive(text: String): String {
        // URLs go first so a whole link becomes one marker. Cards come before phones, so a long
        // digit run is taken by the card pattern. A "[redacted]" marker matches none of the later
        // patterns.
        var result = text
        result =
                URL_PATTERN.replace(result, "[redacted]")
        result =
                JWT_PATTERN.replace(result, "[redacted]")
        result =
                BEARER_PATTERN.replace(result, "[redacted]")
        result =
                EMAIL_PATTERN.replace(result, "[redacted]")
        result =
                CARD_PATTERN.replace(result, "[redacted]")
        result =
                PHONE_PATTERN.replace(result, "[redacted]")
        result =
                DECIMAL_COORD_PATTERN.replace(result, "[redacted]")
        result =
                LONG_TOKEN_PATTERN.replace(result, "[redacted]")
        return result.trim()
    }

    /** Trace names may be up to 100 characters. */
    fun sanitizeTraceName(raw: String): String? = normalizeName(raw, 100)

    /**
     * User property names are capped at 24 characters.
     */
    fun sanitizeUserPropertyName(raw: String): String? = normalizeName(raw, 24)

    fun sanitizeUserPropertyValue(name: String, value: String?): String =
        sanitizeValue(name, value, 36)

    /**
     * The single value contract shared by event parameters, trace attributes, and user
     * properties: blank values become `unknown`, values of keyword-named keys are redacted,
     * and sensitive fragments are replaced before truncation.
     */
    private fun sanitizeValue(key: String, value: String?, max: Int): String {
        // Null or blank gives "unknown" before the key is checked. A sensitive key with no value
        // therefore yields "unknown".
        val trimmed = value?.takeIf { it.isNotBlank() } ?: return "unknown"
        val lower = key.lowercase(Locale.ROOT)
        // Substring match on the lowercased key, so for example "company" contains "pan" and is
        // redacted too.
        if (SENSITIVE_KEYWORDS.any(lower::contains)) return "[redacted]"
        // Redaction runs before the cut, so truncation cannot split a fragment and hide it from
        // the patterns.
        val redacted = redactSensitive(trimmed)
        // A result left empty by redaction becomes "[redacted]" (10 characters), which fits even
        // the 36-character limit.
        return redacted.ifBlank { "[redacted]" }.take(max)
    }
}
