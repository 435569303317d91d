package theme

import androidx.compose.ui.text.font.FontFamily
import app.palette.BodyFontFamily

/** The body text family (res/font/body) under the name the touch editor's analog preview reads. */
val PersianBodyFontFamily: FontFamily get() = BodyFontFamily
