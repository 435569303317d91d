/*
 * Serializable skin control whose hit rectangle is required, while its visual frame and asset may
 * be absent and default to null.
 */
package selletra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mellemex.touchinput.radial.skins.SelleTraControl")
data class SelleTraControl(
    val id: String,
    val type: String,
    val binding: String,
    val hitFrame: SelleTraRect,
    val visualFrame: SelleTraRect? = null,
    val asset: String? = null
)
