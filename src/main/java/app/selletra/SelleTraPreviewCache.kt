/*
 * Loads skin preview images from zip packages and keeps recently decoded ones in memory.
 * loadPreview checks the LRU cache by key and, on a miss, moves to the IO dispatcher. There a
 * PreviewLoader opens the zip, reads the image bounds, decodes it downsampled and stores the
 * result under the same key.
 */
package app.selletra

import android.graphics.BitmapFactory
import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.mellemex.uturn.app.di.IoDispatcher
import java.io.File
import java.util.zip.ZipFile
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class SelleTraPreviewCache @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * LruCache here has no sizeOf override, so it counts entries and keeps at most 12 previews.
     */
    private val previewCache = LruCache<String, ImageBitmap>(12)

    suspend fun loadPreview(file: File, entryName: String?, cacheKey: String): ImageBitmap? {
        if (entryName == null) return null
        // A cache hit returns on the caller's dispatcher; only a miss switches to IO.
        previewCache.get(cacheKey)?.let { return it }

        return withContext(ioDispatcher) {
            PreviewLoader(file, entryName, cacheKey, previewCache).load()
        }
    }

    private class PreviewLoader(
        private val file: File,
        private val entryName: String,
        private val cacheKey: String,
        private val previewCache: LruCache<String, ImageBitmap>,
    ) {
        /**
         * Exceptions from opening or reading the zip are logged and turned into a null result.
         */
        fun load(): ImageBitmap? = try {
            ZipFile(file).use(::decode)
        } catch (error: Exception) {
            Timber.e(error, "Unable to preview touch skin package %s", file.name)
            null
        }

        private fun decode(zip: ZipFile): ImageBitmap? {
            val entry = zip.getEntry(entryName) ?: return null
            // First pass reads only the image dimensions.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            zip.getInputStream(entry).use { stream ->
                BitmapFactory.decodeStream(stream, null, bounds)
            }
            // Non-positive bounds mean the entry could not be decoded as an image.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

            val options = BitmapFactory.Options().apply {
                // Example: a 2000x3000 image gives sample size 4, decoding to about 500x750.
                inSampleSize = powerOfTwoSampleSize(max(bounds.outWidth, bounds.outHeight))
            }
            val bitmap = zip.getInputStream(entry).use { stream ->
                BitmapFactory.decodeStream(stream, null, options)
            } ?: return null

            val imageBitmap = bitmap.asImageBitmap() ?: return null
            // Only successful decodes are cached, so a missing entry or a failed decode is tried
            // again on the next call.
            previewCache.put(cacheKey, imageBitmap)
            return imageBitmap
        }
    }
}
