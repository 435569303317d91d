/*
 * Declares the serialized index record for one installed skin package, holding its size,
 * modification time, SHA-256 hash and parsed manifest.
 */
package selletra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mellemex.touchinput.radial.skins.SelleTraInstallIndexEntry")
data class SelleTraInstallIndexEntry(
    val relativePath: String,
    val packageSize: Long,
    val lastModified: Long,
    val sha256: String,
    val manifest: SelleTraManifest
)
