package app.community.ui

import androidx.annotation.StringRes
import com.mellemex.uturn.app.R

/** The two lists of the people screen, in tab order. */
enum class PeopleTab(@StringRes val label: Int) {
    Followers(R.string.follower_relation),
    Following(R.string.following_relation),
}
