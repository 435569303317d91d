package app.multiplayer.premium

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.palette.AppTypography

// The app's Material theme, shared by every screen and overlay window. Dark unless a caller asks
// for light; high contrast swaps the muted surfaces for black and white. Dynamic (wallpaper)
// colour is not used: the app keeps its own palette, so that flag changes nothing.
private val DarkScheme = darkColorScheme(
    primary = Color(0xFF2AA8FF),
    onPrimary = Color(0xFF0F141D),
    secondary = Color(0xFF00E0B8),
    background = Color(0xFF0F141D),
    onBackground = Color(0xFFCDD6E0),
    surface = Color(0xFF1A2330),
    onSurface = Color(0xFFCDD6E0),
    outline = Color(0xFF8A8F98),
)

private val HighContrastScheme = DarkScheme.copy(
    background = Color.Black,
    onBackground = Color.White,
    surface = Color.Black,
    onSurface = Color.White,
    outline = Color.White,
)

private val LightScheme = lightColorScheme(
    primary = Color(0xFF006DB3),
    secondary = Color(0xFF00A383),
)

@Composable
fun UturnTheme(
    darkTheme: Boolean = true,
    dynamicColor: Boolean = false,
    dynamicContrast: Boolean = false,
    highContrast: Boolean = false,
    useHighContrast: Boolean = highContrast || dynamicContrast,
    content: @Composable () -> Unit,
) {
    val colors = when {
        useHighContrast -> HighContrastScheme
        darkTheme -> DarkScheme
        else -> LightScheme
    }
    MaterialTheme(colorScheme = colors, typography = AppTypography.titleTypography, content = content)
}

object UturnTheme {
    /** Wraps an activity's content in the app theme; the flags are those of [UturnTheme]. */
    @Composable
    fun applyAppTheme(
        useDarkTheme: Boolean = true,
        dynamicColor: Boolean = false,
        applyHighContrast: Boolean = false,
        highContrastTheme: Boolean = applyHighContrast,
        demoMode: Boolean = false,
        immersive: Boolean = false,
        content: @Composable () -> Unit,
    ) {
        UturnTheme(darkTheme = useDarkTheme, dynamicColor = dynamicColor, useHighContrast = highContrastTheme, content = content)
    }
}
