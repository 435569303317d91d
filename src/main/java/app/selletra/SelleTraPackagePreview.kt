/*
 * Shows an installed skin's preview image in Compose and supplies the downsampling rule used when
 * decoding it. The composable gets the singleton cache through the Hilt entry point and returns
 * state that stays null until the cache's load finishes.
 */
package app.selletra

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors

@Composable
fun rememberInstalledSkinPreview(entry: InstalledSelleTraEntry): State<ImageBitmap?> {
    val context = LocalContext.current.applicationContext
    val previewCache = remember(context) {
        EntryPointAccessors.fromApplication(
            context,
            SelleTraCacheEntryPoint::class.java,
        ).previewCache()
    }

    // The load restarts when sha256 or previewAsset changes; a change to packageFile alone does
    // not restart it.
    return produceState<ImageBitmap?>(
        initialValue = null,
        entry.sha256,
        entry.previewAsset,
    ) {
        value = previewCache.loadPreview(
            entry.packageFile,
            entry.previewAsset,
            entry.sha256,
        )
    }
}

// Largest power-of-two downsampling factor that keeps the longer side at least maxSize pixels.
internal fun powerOfTwoSampleSize(size: Int, maxSize: Int = 720): Int {
    var sampleSize = 1
    // Example: size 3000 passes at 2 (1500) and 4 (750), then stops at 8 (375 < 720), giving 4;
    // any size below 1440 gives 1.
    while (size / (sampleSize * 2) >= maxSize) {
        sampleSize *= 2
    }
    return sampleSize
}
