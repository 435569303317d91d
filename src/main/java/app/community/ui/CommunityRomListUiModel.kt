/*
 * Holds the display data for one community ROM list entry.
 */
package app.community.ui

data class CommunityRomListUiModel(
    val id: String,
    val name: String,
    val description: String,
    val romCount: Int,
    val likeCount: Int,
    val previewTitles: List<String>,
    val coverUrls: List<String>
)
