package theme

import androidx.compose.ui.text.font.FontFamily
import app.palette.appFontFamily

/** The in-game menus' text family. */
val menuFontFamily: FontFamily get() = appFontFamily
