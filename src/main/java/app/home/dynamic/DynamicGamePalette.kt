package app.home.dynamic

import androidx.compose.ui.graphics.Color

/**
 * Динамическая цветовая палитра вокруг выбранной игры.
 */
internal data class DynamicGamePalette(
    val ambient: Color,
    val surface: Color,
    val spot: Color,
)
