package feature.j2me

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.palette.AppColors
import app.palette.appFontFamily

/**
 * Colours and fonts of the Java catalogue screens, taken from the app palette. Persian (FA_RTL)
 * and English (EN_LTR) titles share the app font; the text direction is set where they are drawn.
 */
object AppTheme {
    val fontFamily: FontFamily get() = appFontFamily

    fun fontFamily(): FontFamily = appFontFamily

    fun bodyFont(): FontFamily = appFontFamily

    val FA_RTL: FontFamily get() = appFontFamily

    val EN_LTR: FontFamily get() = appFontFamily

    val primaryText: Color get() = AppColors.primaryText

    val secondaryText: Color get() = AppColors.secondaryText

    val textColor: Color get() = primaryText

    val background: Color get() = AppColors.backgroundColor
}
