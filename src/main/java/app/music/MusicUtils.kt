/*
 * Helpers for the music feature that build image and audio URLs, resolve platform icons and
 * titles, format dates, durations and counts, size track previews, and build track file names.
 * trackFilePath relies on pickPlatformTitle, which pairs platformIds with platformTitles by index
 * through platformTitleFor.
 */
package app.music

import android.content.Context
import app.cassette.TrackListParser
import app.launch.DateUtils
import app.query2.DrawableResources
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicTrack
import java.text.NumberFormat
import java.util.Locale

val platformTitles: Map<String, String> = emptyMap()

fun buildImageUrl(imageId: String): String =
    MusicEndpoints.imageCdnUrl + "/" + imageId + ".webp"

// Looks up a bundled drawable named after the platform, falling back to a generic icon.
fun platformIconResId(context: Context, platformId: String): Int {
    val name = "music_platform_" + platformId.replace("-", "_")
    // getIdentifier returns 0 when no drawable has that name (for id "a-b" the name is
    // "music_platform_a_b"), and 0 selects the fallback icon.
    val identifier = context.resources.getIdentifier(name, "drawable", context.packageName)
    if (identifier != 0) {
        return identifier
    }
    return DrawableResources.music_platform_fallback
}

fun formatDate(value: String): String? =
    runCatching {
        val (year, month, day) = DateUtils.parseDate(value)
        "$day ${DateUtils.monthName(month)} $year"
    }.getOrNull()?.takeIf { it.isNotBlank() }

fun formatDuration(durationSeconds: Long): String {
    if (durationSeconds <= 0L) {
        return "--:--"
    }
    val hours = durationSeconds / 3600
    val minutes = durationSeconds % 3600 / 60
    val seconds = durationSeconds % 60
    if (hours > 0L) {
        return String.format("%d:%02d:%02d", hours, minutes, seconds)
    }
    return String.format("%d:%02d", minutes, seconds)
}

fun formatCount(count: Int): String =
    NumberFormat.getIntegerInstance(Locale.US).format(count.coerceAtLeast(0))

fun MusicRemix.remixKey(): String = "remix:$id"

fun MusicTrack.hasDuration(): Boolean = durationSeconds > 0L

fun <T> sampleTracks(tracks: List<T>, showAll: Boolean, seed: Int): List<T> {
    if (showAll) {
        return tracks
    }
    // The seed is raised to at least the list size before the preview is sized. With 3 tracks and
    // seed 0, previewCount(3) gives 2; with 10 tracks it gives 4.
    return tracks.take(previewCount(seed.coerceAtLeast(tracks.size)))
}

fun previewCount(count: Int): Int {
    // Counts of 1 to 4 preview at most two items, counts of 5 or more preview four, and zero or
    // negative counts preview none.
    if (count <= 0) {
        return 0
    }
    if (count < 5) {
        return minOf(2, count)
    }
    return minOf(4, count)
}

fun Int.toPersianWord(): String =
    when (this) {
        1 -> "\u06cc\u06a9"
        2 -> "\u062f\u0648"
        3 -> "\u0633\u0647"
        4 -> "\u0686\u0647\u0627\u0631"
        5 -> "\u067e\u0646\u062c"
        6 -> "\u0634\u0634"
        7 -> "\u0647\u0641\u062a"
        8 -> "\u0647\u0634\u062a"
        9 -> "\u0646\u0647"
        10 -> "\u062f\u0647"
        else -> toString()
    }

fun getPlatformTitle(platformId: String): String? =
    platformTitles[platformId]?.takeIf { it.isNotBlank() }

fun filterPlatformTitles(
    platformIds: List<String>,
    platformTitles: List<String>,
    publishedPlatformIds: List<String>,
): List<String> {
    // Ids [a, b], titles [A, B] and published [b] give [B]. When nothing matches, the full title
    // list is returned.
    val titles = platformIds.withIndex()
        .filter { publishedPlatformIds.contains(it.value) }
        .mapNotNull { platformTitles.getOrNull(it.index) }
    return titles.ifEmpty { platformTitles }
}

fun parseCredits(markdown: String?): List<app.cassette.CassetteTrack> =
    TrackListParser.parse(markdown ?: "")

fun slugify(value: String): String {
    val normalized = value.trim().lowercase(Locale.ROOT).replace("&", "and")
    // "Rock & Roll!" becomes "rock_and_roll_" and is trimmed to "rock_and_roll". An all-symbol
    // input becomes "unknown".
    val slug = Regex("_+").replace(Regex("[^a-z0-9]+").replace(normalized, "_"), "_").trim('_')
    return slug.ifEmpty { "unknown" }
}

fun trackFileName(track: MusicTrack): String {
    // Position 3 becomes "03" and negatives become "00". A title "A/B" then gives "03 - A B.mp3",
    // and an empty title falls back to "track-" plus the first eight characters of the id.
    val number = track.position.coerceAtLeast(0).toString().padStart(2, '0')
    // Strips characters that are not allowed in file names.
    val sanitized = Regex("[\\\\/:*?\"<>|]").replace(track.title, " ")
    val title = Regex("\\s+").replace(sanitized, " ").trim()
    val name = if (title.isEmpty()) "track-" + track.id.take(8) else title
    return "$number - $name.mp3"
}

fun trackFilePath(album: MusicAlbum, track: MusicTrack, platformId: String?): String {
    val platformSegment = slugify(pickPlatformTitle(album, platformId))
    val typeSegment = slugify(album.albumType ?: "others")
    return MusicEndpoints.audioCdnUrl + "/" + platformSegment + "/" + typeSegment + "/" + track.id + ".mp3"
}

fun pickPlatformTitle(album: MusicAlbum, platformId: String?): String {
    // The order of preference is the requested platform if it is published and has a title, then
    // the first published id in platformIds order, then the first title, then "unknown".
    if (platformId != null && album.publishedPlatformIds.contains(platformId)) {
        platformTitleFor(album, platformId)?.let { return it }
    }
    val publishedId = album.platformIds.firstOrNull { album.publishedPlatformIds.contains(it) }
    if (publishedId != null) {
        platformTitleFor(album, publishedId)?.let { return it }
    }
    return album.platformTitles.firstOrNull() ?: "unknown"
}

private fun platformTitleFor(album: MusicAlbum, platformId: String): String? =
    album.platformTitles.getOrNull(album.platformIds.indexOf(platformId))
