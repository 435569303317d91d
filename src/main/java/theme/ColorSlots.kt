package theme

import androidx.compose.ui.graphics.Color
import app.palette.ColorPalette

/** Slot colours of [ColorPalette] (packed longs) as Compose colours, for the screens that read them by name. */
val colorSlot4: Color get() = Color(ColorPalette.colorSlot04.toULong())

/** Tint of the Java card's downloaded badge. */
val BadgeColor: Color get() = colorSlot4
