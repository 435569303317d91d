/*
 * Holds display-ready strings for one user; only avatarUrl can be null.
 */
package app.community.ui

data class CommunityCompactUserUiModel(
    val id: String,
    val title: String,
    val initials: String,
    val relationText: String,
    val avatarUrl: String?,
)
