/*
 * Serializable width and height pair as floats, used as a representation's canvas size.
 */
package selletra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mellemex.touchinput.radial.skins.SelleTraSize")
data class SelleTraSize(val width: Float, val height: Float)
