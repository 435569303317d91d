/*
 * Immutable data naming a skin package, its target controller, version, byte size and SHA-256
 * digest.
 */
package app.selletra

import com.mellemex.touchinput.radial.settings.TouchControllerID

data class SelleTraInstallRequest(
    val skinId: String,
    val controllerId: TouchControllerID,
    val version: String,
    val size: Long,
    val sha256: String,
)
