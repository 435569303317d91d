package icons

import app.resources.AppConstants

/** Icons of the in-game settings rows. */
object MenuIcons {
    val retry: Int get() = AppConstants.retryIcon
    val profile: Int get() = AppConstants.profileIcon
    val presentation: Int get() = AppConstants.presentationIcon
    val paksShown: Int get() = AppConstants.visibleIcon
    val paksHidden: Int get() = AppConstants.hiddenIcon
}
