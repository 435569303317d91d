package app.theme

import androidx.compose.ui.text.font.FontFamily
import app.palette.AppFontFamily
import app.palette.BodyFontFamily

// The font families the music screens name, over the app's own families.

/** Large titles of the player panel. */
val DisplayFontFamily: FontFamily get() = AppFontFamily

/** Album card titles. */
val MediumFontFamily: FontFamily get() = AppFontFamily

/** Small captions of the home screen. */
val CaptionFontFamily: FontFamily get() = BodyFontFamily

/** The roaming radio's frequency readout. */
val AppMonoFontFamily: FontFamily get() = FontFamily.Monospace
