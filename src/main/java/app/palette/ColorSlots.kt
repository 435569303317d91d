package app.palette

import androidx.compose.ui.graphics.Color

/** [ColorPalette.colorSlot09] as a Compose colour (link text and the ROM detail title bar). */
val colorSlot09: Color = Color(ColorPalette.colorSlot09.toULong())
