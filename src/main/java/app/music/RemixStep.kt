package app.music

/**
 * Steps of a remix download.
 */
sealed interface RemixStep {
    /** Nothing in progress. */
    data object Idle : RemixStep

    /** Pro is required for this remix. */
    data class ProRequired(val remix: MusicRemix) : RemixStep

    /** The size of the remix is being fetched. */
    data class FetchingSize(val remix: MusicRemix) : RemixStep

    /** Waiting for confirmation, with the size if known. */
    data class Confirming(val remix: MusicRemix, val sizeBytes: Long?) : RemixStep

    /** Bytes are being written to [destinationUri]. */
    data class Downloading(
        val remix: MusicRemix,
        val destinationUri: String,
        val sizeBytes: Long?,
        val downloadedBytes: Long,
    ) : RemixStep {
        /** Downloaded fraction in 0..1, or null when the size is unknown. */
        val progress: Float?
            get() {
                // A zero or null size yields null, so the division below never divides by zero.
                val total = sizeBytes?.takeIf { it > 0 } ?: return null
                // For example, 512 of 2048 bytes gives 0.25; more bytes than the size clamps to 1.
                return (downloadedBytes.toFloat() / total).coerceIn(0f, 1f)
            }
    }

    /** The download failed. */
    data class Failed(
        val remix: MusicRemix,
        val destinationUri: String,
        val sizeBytes: Long?,
        val downloadedBytes: Long,
    ) : RemixStep {
        /** Downloaded fraction in 0..1, or null when the size is unknown. */
        val progress: Float?
            get() {
                // Kept the same as in Downloading, so a failure reports the fraction reached
                // before stopping.
                val total = sizeBytes?.takeIf { it > 0 } ?: return null
                return (downloadedBytes.toFloat() / total).coerceIn(0f, 1f)
            }
    }

    /** The download finished. */
    data class Completed(val remix: MusicRemix) : RemixStep

    /** The remix cannot be downloaded. */
    data class Unavailable(val remix: MusicRemix) : RemixStep
}
