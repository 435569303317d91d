/*
 * Holds one game row for a community ROM list: ids, two titles, platform, cover, status, rating
 * and user group.
 */
package app.community.ui

data class CommunityRomListGameUiModel(
    val relationId: String,
    val romId: String,
    val titleFa: String,
    val titleEn: String,
    val platformId: String,
    val platform: String,
    val coverUrl: String?,
    val status: String,
    val communityRate: Number,
    val userGroup: String
)
