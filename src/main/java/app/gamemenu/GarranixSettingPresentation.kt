/*
 * Pairs a setting id with the resources for its title, help text and icon.
 */
package app.gamemenu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class GarranixSettingPresentation(
    val id: String,
    @StringRes val titleRes: Int,
    @StringRes val helpRes: Int,
    @DrawableRes val iconRes: Int,
)
