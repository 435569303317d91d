package app.palette

import androidx.compose.ui.text.font.FontFamily

/** The app's font families under the names the screens read them by (TypographyDefaults' sets). */
object AppFonts {
    /** The app's family, the one its title styles are set in. */
    val primary: FontFamily get() = TypographyDefaults.largeStyles
    val sharedFontFamily: FontFamily get() = TypographyDefaults.largeStyles

    fun fontFamily(): FontFamily = TypographyDefaults.largeStyles
}
