package selletra

/**
 * The package entries one orientation draws: its background and every control asset, each once.
 * Empty when the manifest has no representation for that orientation.
 */
internal fun assetPathsFor(manifest: SelleTraManifest, landscape: Boolean): List<String> {
    val representation = manifest.representations[if (landscape) "landscape" else "portrait"]
        ?: return emptyList()
    return (listOf(representation.background) + representation.controls.mapNotNull { it.asset }).distinct()
}
