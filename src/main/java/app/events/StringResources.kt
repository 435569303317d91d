package app.events

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mellemex.uturn.app.R

/** The profile header's button labels (app.community.ui CommunityProfileHeader). */
object StringResources {
    val editProfileButton: String @Composable get() = stringResource(R.string.edit_profile_title)
    val shareProfileButton: String @Composable get() = stringResource(R.string.profile_share)
    val followButton: String @Composable get() = stringResource(R.string.profile_follow)
    val followingButton: String @Composable get() = stringResource(R.string.profile_following)
}
