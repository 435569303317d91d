package radial.layouts

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * This defaults to false without a provider, so quick-state buttons appear only when an ancestor
 * opts in. Because the local is static, changing its value recomposes everything below the
 * provider.
 */
val LocalOverlayVisible = staticCompositionLocalOf { false }
/**
 * This defaults to true without a provider, so the console-orientation switch shows unless an
 * ancestor turns compact mode off.
 */
val LocalCompactMode = staticCompositionLocalOf { true }
/** Whether a layout shows its extra buttons (off for the DOS and 3DS pads in the preview). */
val LocalExtraButtonsEnabled = staticCompositionLocalOf { true }
/** Whether a layout shows its side buttons (off for the NDS pads and pads laid over the game view). */
val LocalSideButtonsEnabled = staticCompositionLocalOf { true }
