package app.theme

import androidx.compose.ui.graphics.Color
import app.palette.ColorPalette

/** Container colour of a launch dialog's primary action (the palette slot the DS and disc dialogs use). */
val primaryActionColor: Color get() = Color(ColorPalette.colorSlot04.toULong())
