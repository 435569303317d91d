package app.community.ui

/** The community profile screen's four parts: the profile itself, and the edit, avatar and follow progress. */
data class ProfileUiState(
    val profile: CommunityProfileViewModel.UiState,
    val edit: CommunityProfileViewModel.EditState,
    val avatarEdit: CommunityProfileViewModel.EditState,
    val follow: CommunityProfileViewModel.EditState,
)
