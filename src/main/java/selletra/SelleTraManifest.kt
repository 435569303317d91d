package selletra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mellemex.touchinput.radial.skins.SelleTraManifest")
data class SelleTraManifest(
    val formatVersion: Int,
    val version: String,
    val id: String,
    val name: String,
    val author: String,
    val credit: String,
    val license: String,
    val source: String,
    val controllerId: String,
    val representations: Map<String, SelleTraRepresentation>
) {
    val representationKeys: Set<String>
        get() = representations.keys

    /**
     * Throws NoSuchElementException when representations is empty.
     */
    val firstRepresentationKey: String
        get() = representationKeys.first()

    /**
     * Only the exact keys "landscape" and "portrait" count; other representation keys never match
     * either orientation.
     */
    fun hasOrientation(landscape: Boolean): Boolean {
        return representations.containsKey(if (landscape) "landscape" else "portrait")
    }
}
