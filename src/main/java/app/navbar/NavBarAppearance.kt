package app.navbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.palette.AppColors

/**
 * Unset colors are read from AppColors whenever an instance is built. getActionBg and
 * getActionText return the disabled variant whenever enabled is false.
 */
data class NavBarAppearance(val panelBg: Color = AppColors.getNeutralGray(), val cardBg: Color = AppColors.getPrimaryBlue(), val cardBorder: Color = AppColors.getSecondaryGreen(), val title: Color = AppColors.getWhite(), val body: Color = AppColors.getLightBlue(), val bodyDisabled: Color = AppColors.getLightBlueDisabled(), val accent: Color = AppColors.getDarkText(), val actionBg: Color = AppColors.getPrimaryText(), val actionBgDisabled: Color = AppColors.getSecondaryText(), val actionText: Color = AppColors.getBackgroundColor(), val actionTextDisabled: Color = AppColors.getDefaultAccent(), val fontFamily: FontFamily? = null, val cornerRadius: Dp = 28.dp) { fun getActionBg(enabled: Boolean): Color = if (enabled) actionBg else actionBgDisabled; fun getActionText(enabled: Boolean): Color = if (enabled) actionText else actionTextDisabled }
