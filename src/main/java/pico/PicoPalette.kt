package pico

import androidx.compose.ui.graphics.Color

/** The PICO-8 palette the PICO screen draws its cards, plates and overlays with. */
object GameFilesService {
    /** The sixteen PICO-8 colours in palette order. */
    val palette: List<Color> = listOf(
        Color(0xFF000000), Color(0xFF1D2B53), Color(0xFF7E2553), Color(0xFF008751),
        Color(0xFFAB5236), Color(0xFF5F574F), Color(0xFFC2C3C7), Color(0xFFFFF1E8),
        Color(0xFFFF004D), Color(0xFFFFA300), Color(0xFFFFEC27), Color(0xFF00E436),
        Color(0xFF29ADFF), Color(0xFF83769C), Color(0xFFFF77A8), Color(0xFFFFCCAA),
    )
    val dark: Color = palette[0]
    val surface: Color = palette[1]
    val disabled: Color = palette[5]
    val textSecondary: Color = palette[6]
    val textPrimary: Color = palette[7]
    val error: Color = palette[8]
    val highlight: Color = palette[9]
    val accent: Color = palette[11]
    val info: Color = palette[12]
}

/** The same palette as the pixel components read it. */
object LocalGameFilesService {
    val primaryText: Color get() = GameFilesService.textPrimary

    fun colors(): List<Color> = GameFilesService.palette

    fun primaryBlue(): Color = GameFilesService.info

    fun accent(): Color = GameFilesService.accent

    fun neutral(): Color = GameFilesService.disabled

    fun crossColor(): Color = GameFilesService.textPrimary
}
