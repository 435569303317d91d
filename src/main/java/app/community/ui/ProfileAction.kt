/*
 * Defines the closed set of profile actions: loading one's own or another user's profile,
 * refreshing the snapshot, resetting edit, avatar or follow state, toggling follow, and submitting
 * profile or avatar updates.
 */
package app.community.ui

sealed interface ProfileAction {
    /**
     * By default this is a non-forced load that shows loading.
     */
    data class LoadOwnProfile(
        val force: Boolean = false,
        val showLoading: Boolean = true,
    ) : ProfileAction

    data class LoadUserProfile(
        val userId: String,
        val force: Boolean,
    ) : ProfileAction

    data object RefreshSnapshot : ProfileAction

    data object ResetEdit : ProfileAction

    data object ResetAvatarEdit : ProfileAction

    data object ToggleFollow : ProfileAction

    data object ResetFollow : ProfileAction

    data class UpdateProfile(
        val firstName: String,
        val lastName: String,
        val title: String,
        val socialLinks: CommunitySocialLinksUiModel,
    ) : ProfileAction

    data class UpdateAvatar(
        val upload: AvatarUpload,
    ) : ProfileAction
}
