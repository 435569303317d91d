package app.assets

import app.imageloader.ImageSupport

/**
 * Resolves an asset URL against the app's asset base.
 *
 * Thin wrapper over [ImageSupport.resolveAssetUrl] that always returns a non-null string.
 */
object AssetUrls {

    /**
     * Resolves [url] with [assetUrl]; returns "" when the resolution yields null.
     */
    fun resolve(
        url: String?,
        assetUrl: (String) -> String,
    ): String = ImageSupport.resolveAssetUrl(url, assetUrl).orEmpty()
}
