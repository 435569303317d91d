package app.palette

import androidx.compose.ui.graphics.Color

/** Container colour of a launch dialog's action that hands the game to an external app. */
val ExternalActionColor: Color get() = AppColors.accentOrange
