package selletra

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Rect
import com.mellemex.touchinput.radial.settings.RadialSettings
import pointer.PointerHandlerRegistry

/** The skin's manifest: its id and the orientations it draws. */
val LoadedSelleTra.layout: SelleTraManifest get() = manifest

fun SelleTraManifest.supports(landscape: Boolean): Boolean =
    representations.containsKey(if (landscape) "landscape" else "portrait")

/** The skin has controls of its own for the orientation. */
fun LoadedSelleTra.hasControls(landscape: Boolean): Boolean = getSkinFor(landscape)?.controls?.isNotEmpty() == true

/**
 * The skin applied to the controller over the game ([SelleTraOverlay] on [registry]), drawn at
 * [alpha]; hidden ([visible] false) it stays composed at no opacity. [enabled] is whether its
 * controls take input, which the screen's pad ([registry]) decides. [onBoundsChanged] gets the
 * skin's game rectangle.
 */
@Composable
fun SelleTraLayer(
    registry: PointerHandlerRegistry,
    skin: LoadedSelleTra?,
    isLandscape: Boolean,
    modifier: Modifier,
    alpha: Float,
    visible: Boolean,
    enabled: Boolean,
    settings: RadialSettings?,
    onBoundsChanged: (Rect) -> Unit,
) {
    if (skin == null) return
    registry.SelleTraOverlay(skin, isLandscape, modifier.alpha(if (visible) alpha else 0f), settings = settings, onTouchRectResolved = onBoundsChanged)
}
