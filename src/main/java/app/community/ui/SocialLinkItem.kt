package app.community.ui

/** The tabs of the edit-profile dialog: the general profile fields and the social links. */
enum class SocialLinkItem(val label: String) {
    General("General"),
    SocialLinks("Social links"),
}
