package app.touch.radial

import androidx.compose.runtime.staticCompositionLocalOf

/** How a touch-controls preview draws the pads below it: [showGrid] while the layout is edited over a grid. */
data class PreviewConfig(val showGrid: Boolean)

/** The preview's config; null on a live pad. */
val LocalPreviewConfig = staticCompositionLocalOf<PreviewConfig?> { null }
