package app.home.dynamic

import androidx.compose.ui.graphics.Color

/**
 * Динамическая цветовая палитра вокруг выбранной игры.
 *
 * The colours come from a game's cover. Ambient is the main tint, spot is ambient blended toward
 * the dark base, and edge is the highlight blended slightly toward white. Edge is used for
 * borders, genre text and rating chips.
 */
internal data class DynamicGamePalette(
    val ambient: Color,
    val spot: Color,
    val edge: Color,
)
