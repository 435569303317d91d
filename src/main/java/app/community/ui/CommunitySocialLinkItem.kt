/*
 * Pairs a link's label and URL with its platform and icon resource id.
 */
package app.community.ui

data class CommunitySocialLinkItem(
    val label: String,
    val url: String,
    val platform: app.social.SocialPlatform,
    val iconRes: Int
)
