package app.palette

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** The app's font family: the one its title styles are set in (TypographyDefaults.largeStyles). */
@get:JvmName("getAppFontFamilyValue")
val AppFontFamily: FontFamily get() = TypographyDefaults.largeStyles

/** Same family under the name the screens read it by, as a value or a call. */
@get:JvmName("getAppFontFamilyByScreenName")
val appFontFamily: FontFamily get() = TypographyDefaults.largeStyles

fun appFontFamily(): FontFamily = appFontFamily

/** The app's text styles: the title set built in AppTypography, read one style at a time. */
val appTypography: AppTextStyles = AppTextStyles(AppTypography.titleTypography)

fun appTypography(): AppTextStyles = appTypography

/** The pixel font of the retro menus and dialogs (res/font/pixel_font), as a value or a call. */
val retroFontFamily: FontFamily = FontFamily(Font(com.mellemex.uturn.app.R.font.pixel_font))

fun retroFontFamily(): FontFamily = retroFontFamily

/** The body text family (res/font/body). */
val BodyFontFamily: FontFamily = FontFamily(Font(com.mellemex.uturn.app.R.font.body))

/** The app's family under the names the music screens read it by. */
val DefaultFontFamily: FontFamily get() = AppFontFamily
val MusicFontFamily: FontFamily get() = AppFontFamily

/** The system's Latin family, for titles set in English. */
val EnglishFontFamily: FontFamily get() = FontFamily.Default

/** The app's family under the name the touch-controls editor's dialogs read it by. */
val displayFontFamily: FontFamily get() = AppFontFamily

fun displayFontFamily(): FontFamily = displayFontFamily
