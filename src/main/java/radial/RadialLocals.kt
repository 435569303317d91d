package radial

import androidx.compose.runtime.staticCompositionLocalOf
import app.touch.radial.boundsLocal
import ps2.pointer.RadialControllerSync

/** Where the drawn controls report their on-screen bounds by control key (the pointer layer hit-tests them): reportBounds' registry. */
val LocalControlRegistry = boundsLocal

/** The sync that forwards the pointer tracker's output to the pad's controller. */
val LocalRadialControllerSync = staticCompositionLocalOf<RadialControllerSync?> { null }

/** Scale the radial controls are drawn at. */
val LocalRadialScale = staticCompositionLocalOf { 1f }
