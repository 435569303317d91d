/*
 * Holds album and track counts plus the cover URLs to preview.
 */
package app.home2

data class HomeMusicPreview(
    val albumCount: Int,
    val trackCount: Int,
    val coverUrls: List<String>
)
