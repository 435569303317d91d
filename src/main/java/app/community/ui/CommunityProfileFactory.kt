/*
 * Bundles the profile state and three edit states into one ProfileUiState, passing each argument
 * unchanged to its matching named field.
 */
package app.community.ui

fun create(
    profile: CommunityProfileViewModel.UiState,
    edit: CommunityProfileViewModel.EditState,
    avatarEdit: CommunityProfileViewModel.EditState,
    follow: CommunityProfileViewModel.EditState,
): ProfileUiState {
    return ProfileUiState(
        profile = profile,
        edit = edit,
        avatarEdit = avatarEdit,
        follow = follow,
    )
}
