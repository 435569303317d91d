package app.resources

import com.mellemex.uturn.app.R

/** Drawable ids of the small icons: the notification icon and the J2ME detail-row icons. */
object IconResources {
    val notificationIcon: Int get() = R.drawable.ic_launcher
    val languagesIcon: Int get() = R.drawable.icon_language
    val sizeIcon: Int get() = R.drawable.size_icon
    val resolutionIcon: Int get() = R.drawable.icon_resolution
}
