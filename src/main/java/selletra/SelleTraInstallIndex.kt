/*
 * Serializable list of installed packages, whose format version defaults to 1 when the field is
 * missing from decoded input.
 */
package selletra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mellemex.touchinput.radial.skins.SelleTraInstallIndex")
data class SelleTraInstallIndex(
    val formatVersion: Int = 1,
    val packages: List<SelleTraInstallIndexEntry>
)
