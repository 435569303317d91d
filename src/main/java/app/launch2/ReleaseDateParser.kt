/*
 * Turns raw published-date values into epoch millis and uses them, with login, premium and
 * trusted-clock state, to decide whether a ROM is available, locked with a countdown, or needs
 * verification. getMetadata parses each raw string and caches the resulting ReleaseMetadata.
 * resolveAvailability then checks, in order: unresolved metadata, a missing release date, missing
 * trusted time, already released or premium, and a clock that is not advancing. If none of these
 * settles it, it returns a countdown lock chosen by login state.
 */
package app.launch2

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

object ReleaseDateParser {
    /**
     * Matches a trailing numeric offset such as +03:30 or -0500; a trailing Z is checked
     * separately.
     */
    private val OFFSET_PATTERN = Regex("[+-]\\d{2}:?\\d{2}$")
    // Date formats with explicit timezone offset.
    private val DATE_FORMATS_WITH_OFFSET = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd'T'HH:mm:ssZ"
    )

    // Date formats interpreted using default timezone when no offset is present.
    private val DATE_FORMATS_LOCAL = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd"
    )

    // Access-ordered cache of parsed metadata, capped at 256 entries.
    private val metadataCache: MutableMap<String, ReleaseMetadata> = Collections.synchronizedMap(
        object : LinkedHashMap<String, ReleaseMetadata>(64, 0.75f, true) {
            // Because the map is access-ordered, inserting a 257th entry evicts the entry least
            // recently read or written.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ReleaseMetadata>): Boolean {
                return size > 256
            }
        }
    )

    /**
     * Parses known release-date formats into UTC epoch millis.
     * Parsing is strict and fail-closed: invalid dates return null.
     */
    fun parseReleaseDateMillis(raw: String?, defaultTimeZoneId: String): Long? {
        // Blank input and the literal text null, in any case, both yield null.
        val value = raw?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", ignoreCase = true) } ?: return null
        val hasExplicitOffset = value.endsWith("Z", ignoreCase = true) || OFFSET_PATTERN.containsMatchIn(value)
        val formats = if (hasExplicitOffset) DATE_FORMATS_WITH_OFFSET else DATE_FORMATS_LOCAL

        for (pattern in formats) {
            // SimpleDateFormat is not thread-safe, so a fresh instance for each attempt keeps
            // concurrent calls apart.
            val parser = SimpleDateFormat(pattern, Locale.US).apply {
                isLenient = false
                // When an offset is present, the zone is only a fallback; the parsed offset
                // decides the instant.
                timeZone = TimeZone.getTimeZone(if (hasExplicitOffset) "UTC" else defaultTimeZoneId)
            }
            val pos = ParsePosition(0)
            val parsed = parser.parse(value, pos)
            // The whole string must be consumed, so a valid yyyy-MM-dd followed by extra
            // characters stops short of the string's length and is rejected.
            if (parsed != null && pos.index == value.length) {
                return parsed.time
            }
        }

        return null
    }

    fun resolveAvailability(
        metadata: ReleaseMetadata,
        context: ReleasePolicyContext,
    ): TimeLockState {
        if (!metadata.resolved) {
            // allowLegacyUnresolved lets unparsed entries through; otherwise the release metadata
            // must be verified.
            return if (metadata.allowLegacyUnresolved) {
                TimeLockState.Available
            } else {
                TimeLockState.VerificationRequired(
                    releaseAtEpochMillis = metadata.publishedAtEpochMillis,
                    isGuest = !context.isLoggedIn,
                    reason = ReleaseTimeSource.RELEASE_METADATA,
                )
            }
        }
        val releaseAt = metadata.publishedAtEpochMillis ?: return TimeLockState.Available
        val trustedTime = context.trustedTime
        val premiumUntil = context.premiumUntilEpochMillis
        // Premium counts as active when it has no end time or the trusted clock is unknown; only a
        // known clock that has reached premiumUntil ends it.
        val premiumStillActive = context.hasPremiumMembership && (premiumUntil == null || trustedTime == null || trustedTime.epochMillis < premiumUntil)
        if (trustedTime == null) {
            return if (premiumStillActive) {
                TimeLockState.Available
            } else {
                TimeLockState.VerificationRequired(
                    releaseAtEpochMillis = releaseAt,
                    isGuest = !context.isLoggedIn,
                    reason = ReleaseTimeSource.TRUSTED_TIME,
                )
            }
        }
        // Example: release at 1000, trusted time 400, no premium and an advancing clock fall
        // through to a lock with 600 ms remaining.
        if (trustedTime.epochMillis >= releaseAt || premiumStillActive) {
            return TimeLockState.Available
        }
        // A clock that is not advancing cannot drive a countdown, so verification is required
        // instead.
        if (!trustedTime.advancing) {
            return TimeLockState.VerificationRequired(
                releaseAtEpochMillis = releaseAt,
                isGuest = !context.isLoggedIn,
                reason = ReleaseTimeSource.TRUSTED_TIME,
            )
        }
        val remaining = (releaseAt - trustedTime.epochMillis).coerceAtLeast(0L)
        return if (context.isLoggedIn) {
            TimeLockState.LockedFree(
                releaseAtEpochMillis = releaseAt,
                remainingMillis = remaining,
            )
        } else {
            TimeLockState.LockedGuest(
                releaseAtEpochMillis = releaseAt,
                remainingMillis = remaining,
            )
        }
    }

    fun getMetadata(rawPublishedDate: Any?): ReleaseMetadata {
        // A null input counts as resolved with no date, which resolveAvailability treats as
        // Available.
        val key = rawPublishedDate?.toString() ?: return ReleaseMetadata(
            publishedAtEpochMillis = null,
            resolved = true,
        )
        metadataCache[key]?.let { return it }
        // Values with no offset are read in the Asia/Tehran zone.
        val parsed = parseReleaseDateMillis(key, "Asia/Tehran")
        if (parsed == null) {
            Timber.w("Invalid non-null ROM published_date value")
        }
        // Failed parses are cached too, so a bad value is logged only once until it is evicted.
        return ReleaseMetadata(parsed, resolved = parsed != null).also {
            metadataCache[key] = it
        }
    }
}
