/*
 * Carries edited name, title and social links, plus flags choosing which updates run.
 */
package app.community.ui

data class CommunityProfileEditPlan(
    val firstName: String,
    val lastName: String,
    val title: String,
    val socialLinks: CommunitySocialLinksUiModel,
    val updateUser: Boolean,
    val updateSocialLinks: Boolean,
)
