/*
 * Describes a skin package that should be present: its skin and controller, version, byte size and
 * SHA-256 hash.
 */
package selletra

import com.mellemex.touchinput.radial.settings.TouchControllerID

internal data class ExpectedSelleTraPackage(
    val skinId: String,
    val controllerId: TouchControllerID,
    val version: String,
    val size: Long,
    val sha256: String,
)
