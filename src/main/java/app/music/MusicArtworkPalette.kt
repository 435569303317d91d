package app.music

import androidx.compose.ui.graphics.Color

/** Colours taken from a track's artwork: its dominant and ambient colours and a brightened spotlight. */
data class MusicArtworkPalette(
    val dominant: Color,
    val ambient: Color,
    val spotlight: Color,
)
