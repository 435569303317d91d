package com.mellemex.touchinput.radial.settings

import androidx.compose.runtime.staticCompositionLocalOf

/** The layout settings the touch controls below are drawn with; null outside a touch pad. */
val LocalSettings = staticCompositionLocalOf<RadialSettings?> { null }
