package app.touch.radial

import androidx.compose.runtime.staticCompositionLocalOf

/** The colours and sizes the radial controls draw with. */
internal val LocalRadialTheme = staticCompositionLocalOf { RadialTheme() }
