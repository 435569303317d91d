/*
 * Immutable record of one game shown in an online home block, with Persian and English titles,
 * platform, cover, community rating, usage counts and size.
 */
package app.home2

data class HomeDynamicGame(
    val id: String,
    val titleFa: String,
    val titleEn: String,
    val platformId: String,
    val platformTitleFa: String,
    val coverUrl: String?,
    val communityRating: Float,
    val communityRatingCount: Int,
    val downloadCount: Int,
    val viewCount: Int,
    val sizeBytes: Long?,
    val isMultiplayer: Boolean,
    val maxPlayers: Int,
    val userGroup: String,
    val status: String,
)
