package app.community.ui

/** Where profile screen helpers send a ProfileAction. */
interface CommunityProfileActions {
    fun onAction(action: ProfileAction)
}
