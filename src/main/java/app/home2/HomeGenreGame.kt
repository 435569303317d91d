/*
 * Holds one game's ids, two titles, platform, optional cover, rating, group and status.
 */
package app.home2

data class HomeGenreGame(
    val id: String,
    val titleFa: String,
    val titleEn: String,
    val platformId: String,
    val platformTitleFa: String,
    val coverUrl: String?,
    val communityRating: Float,
    val userGroup: String,
    val status: String
)
