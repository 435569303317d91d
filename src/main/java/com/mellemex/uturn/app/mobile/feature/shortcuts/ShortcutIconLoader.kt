package com.mellemex.uturn.app.mobile.feature.shortcuts

import android.graphics.Bitmap
import app.assets.AssetUrls
import app.model.Game
import imaging.scaleIcon

/**
 * Loads a shortcut icon Bitmap for a game, falling back to a generated icon.
 */
class ShortcutIconLoader(
    private val disc: Game,
    private val generator: ShortcutsGenerator,
) {

    /**
     * The cover URL is first mapped to an asset name; a null from loading or scaling falls through
     * to the unscaled second attempt below.
     */
    suspend fun load(): Bitmap {
        val assetName = AssetUrls.resolve(
            disc.coverFrontUrl,
            generator.urlResolver::resolveAlias
        )
        generator.loadBitmap(assetName)?.scaleIcon()?.let { return it }

        // A failed or empty second attempt falls through to the generated fallback icon.
        return runCatching { generator.loadBitmapAttempt(assetName) }.getOrNull()
            ?: with(generator) { disc.toFallbackIcon() }
    }

}
