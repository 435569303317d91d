/*
 * One social link row: label, destination URL, platform and icon.
 */
package app.comments

import androidx.annotation.DrawableRes
import app.social.SocialPlatform

internal data class SocialLinkItem(
    val label: String,
    val url: String,
    val platform: SocialPlatform,
    @param:DrawableRes val iconRes: Int
)
