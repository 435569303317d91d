package app.palette

import androidx.compose.ui.graphics.Color

/** Slot colours of [ColorPalette] (packed longs) as Compose colours, for the screens that read them by name. */
val colorSlot09: Color get() = Color(ColorPalette.colorSlot09.toULong())
val colorSlot04: Color get() = Color(ColorPalette.colorSlot04.toULong())
val colorSlot05: Color get() = Color(ColorPalette.colorSlot05.toULong())
val colorSlot13: Color get() = Color(ColorPalette.colorSlot13.toULong())
