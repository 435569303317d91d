/*
 * Builds download file names for remixes and classifies RemixStep states; isNotPlayable is true
 * for pro-required, in-progress and failed steps.
 */
package app.music

import java.net.URI

val audioExtensions = setOf(
    "mp3",
    "m4a",
    "aac",
    "ogg",
    "opus",
    "wav",
    "flac",
)

fun RemixStep.isNotPlayable(): Boolean =
    when (this) {
        RemixStep.Idle,
        is RemixStep.Unavailable,
        is RemixStep.Completed -> false
        is RemixStep.ProRequired,
        is RemixStep.FetchingSize,
        is RemixStep.Confirming,
        is RemixStep.Downloading,
        is RemixStep.Failed -> true
    }

fun buildFileName(remix: RemixTrack): String {
    // Path-unsafe characters become spaces and whitespace runs collapse, so "A/B:  C" becomes "A B
    // C".
    val title = remix.title
        .replace(Regex("[\\\\/:*?\"<>|]"), " ")
        .replace(Regex("\\s+"), " ")
        .trim()
        .ifEmpty { "Acme Remix" }

    // Unparseable URIs, names without a dot and unknown extensions fall back to mp3.
    val extension = runCatching { URI(remix.audioUri).path }
        .getOrNull()
        ?.substringAfterLast('/')
        ?.substringAfterLast('.', "")
        ?.lowercase()
        ?.takeIf { it in audioExtensions }
        ?: "mp3"

    return "$title - Acme.$extension"
}
