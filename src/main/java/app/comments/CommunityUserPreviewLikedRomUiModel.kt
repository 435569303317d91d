/*
 * Display data for one liked ROM; the cover URL may be missing.
 */
package app.comments

data class CommunityUserPreviewLikedRomUiModel(
    val romId: String,
    val title: String,
    val platform: String,
    val coverUrl: String?
)
