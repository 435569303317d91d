/*
 * Lets a composable report its bounds in root coordinates, under a string key, to a BoundsRegistry
 * provided through boundsLocal. Without a registry or a key, the modifier comes back unchanged.
 * Inactive keys are removed, and the key is always removed when the effect is disposed.
 */
package app.touch.radial

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import com.mellemex.touchinput.radial.settings.LocalSettings
import com.mellemex.touchinput.radial.settings.isKeyActive

internal val boundsLocal = staticCompositionLocalOf<BoundsRegistry?> { null }

@Composable
internal fun Modifier.reportBounds(key: String?): Modifier {
    val registry = boundsLocal.current
    if (registry == null || key == null) return this
    val settings = LocalSettings.current
    val active = settings?.isKeyActive(key) ?: true
    // Keying on active restarts the effect when the key's setting flips; the old effect's
    // onDispose removes the entry first.
    DisposableEffect(registry, key, active) {
        if (!active) registry.remove(key)
        onDispose {
            registry.remove(key)
        }
    }
    return this.onGloballyPositioned { coordinates ->
        if (active) registry.report(key, coordinates.boundsInRoot())
    }
}
