package app.music

import androidx.compose.ui.graphics.Color

/*
 * Colour roles the music screens read, under the three names they use. Every value is one of the
 * music palette's colours listed in MusicTheme.kt (crimson accent on near-black plum).
 */

object MusicTheme {
    val colors = Colors()

    class Colors {
        val background = Color(0xFF120609)
        val surface = Color(0xFF1C0A11)
        val surfaceSelected = Color(0xFF2A1119)
        val textPrimary = Color.White
        val textSecondary = Color(0xB8FFFFFF)
        val textTertiary = Color(0xB8E4C7CE)
        val textHint = Color(0x8CE4C7CE)
        val accent = Color(0xFFE0115F)
        val divider = Color(0xFF3E1D28)
        val dividerSelected = Color(0x61E0115F)
        val onButton = Color.White
        val buttonBackground = Color(0xFF2A1119)
        val buttonBorder = Color(0xFF4A2331)
        val locked = Color(0xFF8E6470)
    }
}

object MusicTokens {
    val colors = Colors()

    class Colors {
        val border = Color(0xFF3E1D28)
        val cyan = Color.Cyan
        val voidDeep = Color(0xF2060103)
        val muted = Color(0xFF8E6470)
        val text = Color(0xFFE4C7CE)
        val panel = Color(0xFF1C0A11)
        val faint = Color(0x1FE0115F)
        val orange = Color(0xFFFF7A45)
        val onAccent = Color.White
        val dim = Color(0x808E6470)
        val backdrop = Color(0xB30D0407)
    }
}

object MusicThemeColors {
    val current = Colors()

    class Colors {
        val onAccent = Color.White
        val caution = Color(0xFFF0B95C)
        val bodyText = Color(0xFFE4C7CE)
        val accent = Color(0xFFE0115F)
        val valueText = Color.White
        val progressTrack = Color(0xFF3E1D28)
        val meterTrack = Color(0xFF2A1119)
        val meterBorder = Color(0xFF4A2331)
        val chipBorder = Color(0x61E0115F)
        val chipBackground = Color(0x1FE0115F)
    }
}
