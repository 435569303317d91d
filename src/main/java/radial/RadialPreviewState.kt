package radial

import androidx.compose.runtime.staticCompositionLocalOf

/** Marks stick parts drawn in a preview (the analog behaviour preview), not on a live pad. */
class RadialPreviewState(val preview: Boolean)

val LocalRadialPreviewState = staticCompositionLocalOf<RadialPreviewState?> { null }
