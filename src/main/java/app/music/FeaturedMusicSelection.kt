package app.music

/**
 * The primary item may be null even when the rail is non-empty.
 */
internal data class FeaturedMusicSelection<T>(
    val primary: T?,
    val rail: List<T>,
)
