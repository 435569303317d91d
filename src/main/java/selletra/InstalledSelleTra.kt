/*
 * Pairs a parsed manifest with its package file and hash. controllerId parses the manifest's
 * string with valueOf, which throws IllegalArgumentException for an unknown name.
 */
package selletra

import com.mellemex.touchinput.radial.settings.TouchControllerID
import java.io.File

public data class InstalledSelleTra(
    val manifest: SelleTraManifest,
    val packageFile: File,
    val sha256: String,
) {
    val controllerId: TouchControllerID
        get() = TouchControllerID.valueOf(manifest.controllerId)

    /**
     * version returns the manifest id, and revision returns the manifest version.
     */
    val version: String
        get() = manifest.id

    val revision: String
        get() = manifest.version
}
