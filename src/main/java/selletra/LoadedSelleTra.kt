/*
 * Holds a manifest with its loaded images keyed by asset name, and checks whether an orientation's
 * skin has every image it needs.
 */
package selletra

public data class LoadedSelleTra(
    val manifest: SelleTraManifest,
    val images: Map<String, Any>,
    val contentRevision: String,
) {
    fun getSkinFor(landscape: Boolean) =
        manifest.representations[if (landscape) "landscape" else "portrait"]

    fun hasImagesFor(landscape: Boolean): Boolean {
        val skin = getSkinFor(landscape) ?: return false
        if (skin.background !in images) return false
        val control = skin.controls.mapNotNull { it.asset }
        // Controls with no asset are skipped. When no control has an asset, the background check
        // alone decides the result.
        return control.isEmpty() || control.all { it in images }
    }
}
