/*
 * Helpers for online home search: they pick random result pages, build filter strings with
 * backtick-quoted values, and hash search parameters into cache keys. They also encode and expire
 * timestamped counts, normalise presentation names, and retry a request once after a socket
 * timeout. buildFilterQuery and platformGenreFilter both quote values through quoteValue.
 */
package app.home2

import java.security.MessageDigest
import kotlin.random.Random
import timber.log.Timber

/**
 * Names outside these four, including ranked_rail and poster_rail, get 10 rows.
 */
internal fun presentationRowCount(presentation: String): Int = when (presentation) {
    "editorial_spotlight" -> 6
    "ticket_rail" -> 8
    "parallax_slider" -> 7
    "cover_mosaic" -> 5
    else -> 10
}

internal fun randomPage(itemCount: Int, pageSize: Int, random: Random): Int {
    if (itemCount <= 0 || pageSize <= 0) return 1
    // Rounds up, so a partial last page counts: 25 items at 10 per page gives 3 pages and a result
    // in 1..3.
    val pageCount = kotlin.math.ceil(itemCount.toDouble() / pageSize).toInt().coerceIn(1, 250)
    return random.nextInt(1, pageCount + 1)
}

// Picks a random page in 1..pageCount that differs from excludedPage, or null when no other page exists.
internal fun pickOtherPage(itemCount: Int, pageSize: Int, excludedPage: Int, random: Random): Int? {
    if (itemCount <= 0 || pageSize <= 0) return null
    // Floor division drops a partial last page: 25 items at 10 per page gives 2 pages, not 3.
    val pageCount = (itemCount / pageSize).coerceAtMost(250)
    // Fewer items than one page still allows page 1, unless page 1 is the excluded one.
    if (pageCount == 0) return 1.takeUnless { it == excludedPage }
    val next = random.nextInt(1, pageCount + 1)
    return when {
        next != excludedPage -> next
        // A single page that is excluded leaves nothing else to offer.
        pageCount == 1 -> null
        else -> (next % pageCount) + 1
    }
}

internal fun buildFilterQuery(
    platformIds: List<String>,
    genres: List<String>,
    isMultiplayer: Boolean,
    communityRating: Double?,
    communityRatingCount: Double?,
    sizeMb: Int?,
): String = buildList {
    // Trims, drops blanks, removes duplicates and keeps at most 24 values, so [" ps2", "ps2"]
    // becomes one `ps2` entry.
    val platforms = platformIds.map(String::trim).filter(String::isNotEmpty).distinct().take(24)
    val selectedGenres = genres.map(String::trim).filter(String::isNotEmpty).distinct().take(24)
    if (platforms.isNotEmpty()) {
        add(formatListFilter("platform_id", platforms))
    }
    if (selectedGenres.isNotEmpty()) {
        add(formatListFilter("genre_list", selectedGenres))
    }
    if (isMultiplayer) {
        add("is_multiplayer:=true")
    }
    communityRating?.takeIf { it.isFinite() }?.let {
        // Out-of-range ratings are clamped, so 7.0 becomes ">=5.0".
        add("community_rating:>=${it.coerceIn(0.0, 5.0)}")
    }
    communityRatingCount?.takeIf { it.isFinite() && it > 0 }?.let {
        // Rounds up, so 2.1 requires at least 3 ratings.
        add("community_rating_count:>=${kotlin.math.ceil(it).toLong()}")
    }
    sizeMb?.takeIf { it > 0 }?.let { megabytes ->
        add("size:<=${megabytes * 1_048_576L}")
    }
}.joinToString(separator = " && ")

internal fun platformGenreFilter(platformId: String, genre: String): String =
    "platform_id:=${quoteValue(platformId)} && genre_list:=${quoteValue(genre)}"

// Accepts a list, an array, a bracketed comma-separated string or a single string value.
internal fun Any?.toStringList(): List<String> {
    val items = when (this) {
        null -> emptyList<Any?>()
        is List<*> -> this
        is Array<*> -> asList()
        is String -> trim().let {
            if (it.startsWith("[") && it.endsWith("]")) it.removePrefix("[").removeSuffix("]").split(',')
            else listOf(it)
        }
        else -> emptyList<Any?>()
    }
    return items.mapNotNull { item ->
        (item as? String)?.trim()?.removeSurrounding("\u0022")?.removeSurrounding("'")?.trim()?.ifEmpty { null }
    }.distinct()
}

private fun formatListFilter(field: String, values: List<String>): String =
    field + ":=[" + values.joinToString(",") { quoteValue(it) } + "]"

// Wraps the value in backticks, escaping backslashes and backticks.
private fun quoteValue(value: String): String =
    "`" + value.replace("\\", "\\\\").replace("`", "\\`") + "`"

internal fun searchCacheKey(scope: String, blockId: String, filter: String, sort: String): String {
    // The NUL separator keeps ("ab", "c") and ("a", "bc") from hashing to the same key.
    val source = listOf(scope, blockId, filter, sort).joinToString("\u0000")
    val digest = MessageDigest.getInstance("SHA-256").digest(source.toByteArray(Charsets.UTF_8))
    val hex = buildString(digest.size * 2) {
        digest.forEach { byte ->
            val value = byte.toInt() and 0xFF
            append("0123456789abcdef"[value ushr 4])
            append("0123456789abcdef"[value and 0x0F])
        }
    }
    // SHA-256 gives 32 bytes, so the key ends in 64 hex characters.
    return "online_home_search_count_v1_" + hex
}

/**
 * 24 hours in milliseconds.
 */
private const val ONLINE_HOME_RATING_PEAK_TTL_MILLIS = 86_400_000L

// Encodes a count together with its timestamp as "timestamp:count".
internal fun ratingKey(count: Int, timestampMillis: Long): String =
    "${timestampMillis}:${count.coerceAtLeast(0)}"

// Parses a "timestamp:count" value; returns the count only while it is not older than maxAgeMillis.
internal fun parseTimedCount(
    raw: String?,
    nowMillis: Long,
    maxAgeMillis: Long = ONLINE_HOME_RATING_PEAK_TTL_MILLIS,
): Int? {
    if (raw.isNullOrBlank() || maxAgeMillis < 0) return null
    val separator = raw.indexOf(':')
    // This rejects a missing colon, an empty timestamp or an empty count.
    if (separator <= 0 || separator == raw.lastIndex) return null
    val timestamp = raw.substring(0, separator).toLongOrNull() ?: return null
    // A count of zero is treated as absent, so ratingKey(0, t) parses back to null.
    val value = raw.substring(separator + 1).toIntOrNull()?.takeIf { it > 0 } ?: return null
    val age = nowMillis - timestamp
    // A timestamp in the future gives a negative age and is rejected. For example, "1000:7" at now
    // 5000 yields 7.
    return if (age in 0..maxAgeMillis) value else null
}

/**
 * Matching ignores case and surrounding whitespace; null or any unknown name becomes poster_rail.
 */
internal fun normalizePresentation(raw: String?): String = when (raw?.trim()?.lowercase()) {
    "ranked_rail" -> "ranked_rail"
    "editorial_spotlight" -> "editorial_spotlight"
    "ticket_rail" -> "ticket_rail"
    "parallax_slider" -> "parallax_slider"
    "cover_mosaic" -> "cover_mosaic"
    else -> "poster_rail"
}

/**
 * A null state counts as no error.
 */
internal fun isErrorState(state: LoadState<*>?): Boolean = state is LoadState.Failed || state is LoadState.Empty

/**
 * timeoutMillis is only the pause before the retry; zero or a negative value retries at once.
 */
internal suspend fun <T> retryOnTimeout(timeoutMillis: Long = 300L, block: suspend () -> T): T {
    return try {
        block()
    } catch (error: java.net.SocketTimeoutException) {
        Timber.w(error, "Online-home Typesense request timed out; retrying once")
        if (timeoutMillis > 0L) kotlinx.coroutines.delay(timeoutMillis)
        // Only one retry is made. A second timeout, or any other exception from either attempt,
        // goes to the caller.
        block()
    }
}
