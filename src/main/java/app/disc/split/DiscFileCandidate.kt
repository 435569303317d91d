/*
 * Result of parsing a split-disc file name into key, number and extension.
 */
package app.disc.split

internal data class DiscFileCandidate(
    val canonicalRomKey: String,
    val discNumber: Int,
    val extension: String,
)
