/*
 * Sets up a fixed palette and a theme built from MusicDefaults.defaultStyle for the music screens.
 * The palette is passed to SeekColors by position only, so each value's role depends entirely on
 * the constructor's parameter order. The theme wrapper and the fade brush read
 * MusicDefaults.defaultStyle, not this palette.
 */
package app.music

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Arguments are positional, so inserting or reordering one shifts every later color into a
 * different role.
 */
val colors = SeekColors(
    Color(0xFF120609),
    Color(0xFF1C0A11),
    Color.Black.copy(alpha = 0.22f),
    Color(0xFF2A1119),
    Color(0xFF3E1D28),
    Color(0xFF4A2331),
    Color.White,
    Color(0xFFE4C7CE),
    Color(0x8CE4C7CE),
    Color(0xFFE0115F),
    Color(0xFF8E6470),
    Color(0x61E0115F),
    Color(0xA6E0115F),
    Color(0x1FE0115F),
    Color(0x808E6470),
    Color.White,
    Color.White,
    Color(0xB8FFFFFF),
    Color(0xB8E4C7CE),
    Color(0xFFF0B95C),
    Color(0xFFFF7A45),
    Color(0xFFE0115F),
    Color.White,
    Color(0xF01C0A11),
    Color(0xF2060103),
    Color(0xB30D0407),
    Color(0xB8120609),
    Color.Black.copy(alpha = 0.55f),
    Color.Black.copy(alpha = 0.82f),
    Color(0x14000000),
    Color(0xEE0E0407),
    Color(0xB81C0A11),
    Color(0xAA0E0407),
    Color.Black.copy(alpha = 0.3f),
    Color(0xFFD9A441),
    Color(0xFF150710),
    Color(0xFF0A0407),
    Color(0xFF11050C),
    Color(0xFF3A1B27),
    Color(0xFF4C2434),
    Color(0xFF20101A),
    Color(0xFF1A0B14),
    Color(0xFF3F1E2B),
    Color.Transparent,
    Color(0xC71C0A11),
    Color(0xF23E1D28),
    Color(0x40000000)
)

// Maps the music palette onto the Material color scheme.
@Composable
fun MusicActivityTheme(content: @Composable () -> Unit) {
    // Roles missing from the style are filled in: onSurface reuses onBackground and onError reuses
    // onPrimary; the other roles come from the enclosing scheme through copy.
    val style = MusicDefaults.defaultStyle
    // Typography and shapes are taken unchanged from the enclosing MaterialTheme.
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme.copy(
            primary = style.primary,
            onPrimary = style.onPrimary,
            secondary = style.secondary,
            background = style.background,
            onBackground = style.onBackground,
            surface = style.surface,
            onSurface = style.onBackground,
            surfaceVariant = style.surfaceVariant,
            onSurfaceVariant = style.onSurfaceVariant,
            outline = style.outline,
            error = style.error,
            onError = style.onPrimary,
            scrim = style.scrim
        ),
        typography = MaterialTheme.typography,
        shapes = MaterialTheme.shapes,
        content = content
    )
}

/**
 * Runs top to bottom: the given color at full strength, then the same color with alpha set to 0.68
 * at 34%. From 66% down, the style's accent is solid, so the bottom third carries no trace of the
 * given color.
 */
fun musicFadeBrush(color: Color): Brush = Brush.verticalGradient(
    0f to color,
    0.34f to color.copy(alpha = 0.68f),
    0.66f to MusicDefaults.defaultStyle.accent,
    1f to MusicDefaults.defaultStyle.accent
)
