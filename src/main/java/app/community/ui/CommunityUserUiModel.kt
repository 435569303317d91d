/*
 * Profile display data for a user, in which only avatarUrl and communityProfileId are nullable and
 * social links are held in a nested model.
 */
package app.community.ui

data class CommunityUserUiModel(
    val id: String,
    val firstName: String,
    val lastName: String,
    val displayName: String,
    val initials: String,
    val title: String,
    val avatarUrl: String?,
    val joinedAt: String,
    val userGroup: String,
    val isVip: Boolean,
    val communityProfileId: String?,
    val socialLinks: CommunitySocialLinksUiModel,
)
