/*
 * Display fields for one ROM entry; coverUrl may be null and communityRate accepts any Number.
 */
package app.community.ui

data class CommunityRomUiModel(
    val romId: String,
    val titleFa: String,
    val titleEn: String,
    val platformId: String,
    val platform: String,
    val likedAt: String,
    val coverUrl: String?,
    val status: String,
    val communityRate: Number,
    val userGroup: String
)
