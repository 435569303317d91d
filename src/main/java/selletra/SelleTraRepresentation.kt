/*
 * Serializable layout for one orientation: canvas size, background image name, game viewport and
 * controls. extendUnderDisplayCutout defaults to false when it is absent.
 */
package selletra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mellemex.touchinput.radial.skins.SelleTraRepresentation")
data class SelleTraRepresentation(
    val canvas: SelleTraSize,
    val background: String,
    val gameViewport: SelleTraRect,
    val extendUnderDisplayCutout: Boolean = false,
    val controls: List<SelleTraControl>,
)
