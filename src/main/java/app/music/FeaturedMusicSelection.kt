/*
 * Holds one optional primary item and a list of rail items.
 */
package app.music

data class FeaturedMusicSelection<T>(
    val primary: T?,
    val rail: List<T>,
)
