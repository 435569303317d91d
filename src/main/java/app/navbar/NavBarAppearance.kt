/*
 * Holds the navigation bar's colors, font and corner radius, each defaulting to an AppColors
 * palette entry or to 28 dp.
 */
package app.navbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.palette.AppColors

/**
 * The two helpers choose between the enabled and disabled variants, so getActionBg(false) yields
 * actionBgDisabled and getActionText(true) yields actionText.
 */
data class NavBarAppearance(val panelBg: Color = AppColors.neutralGray, val cardBg: Color = AppColors.primaryBlue, val cardBorder: Color = AppColors.secondaryGreen, val title: Color = AppColors.white, val body: Color = AppColors.lightBlue, val bodyDisabled: Color = AppColors.lightBlueDisabled, val accent: Color = AppColors.darkText, val actionBg: Color = AppColors.primaryText, val actionBgDisabled: Color = AppColors.secondaryText, val actionText: Color = AppColors.backgroundColor, val actionTextDisabled: Color = AppColors.defaultAccent, val fontFamily: FontFamily? = null, val cornerRadius: Dp = 28.dp) { fun getActionBg(enabled: Boolean): Color = if (enabled) actionBg else actionBgDisabled; fun getActionText(enabled: Boolean): Color = if (enabled) actionText else actionTextDisabled }
