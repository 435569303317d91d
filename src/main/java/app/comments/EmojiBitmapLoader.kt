/*
 * Produces a still bitmap of a comment lottie emoji's first frame and keeps it in an in-memory
 * cache weighed in KB. loadBitmap first tries the cache, then the file from CommentLottieCache,
 * waiting for its load callback when the file is not on disk yet. It then renders the frame on the
 * IO dispatcher and caches the result. Cache keys include the file's length and modification time,
 * so a rewritten file misses older entries.
 */
package app.comments

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

internal object EmojiBitmapLoader {
    private val bitmapCache = BitmapLruCache()

    /**
     * The budget is 4 * 1024 KB; for example, a 96 x 96 ARGB_8888 bitmap is 36864 bytes and weighs
     * 36.
     */
    private class BitmapLruCache : LruCache<String, Bitmap>(4 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            val kb = value.byteCount / 1024
            // Bitmaps under 1 KB still weigh 1, so the number of entries stays bounded.
            return kb.coerceAtLeast(1)
        }
    }

    /** Synchronous lookup of an already rendered first frame; null when nothing usable is cached. */
    fun getCachedBitmap(context: Context, cacheName: String, assetUrl: String, size: Int): Bitmap? {
        val file = CommentLottieCache.cachedFile(context, cacheName, assetUrl)
            ?: return null
        return synchronized(this) {
            // A recycled bitmap counts as a miss but is left in the cache.
            bitmapCache.get(cacheKey(cacheName, size, file))?.takeUnless { it.isRecycled }
        }
    }

    suspend fun loadBitmap(context: Context, cacheName: String, assetUrl: String, size: Int): Bitmap? {
        getCachedBitmap(context, cacheName, assetUrl, size)?.let { return it }
        // With no file on disk, this suspends until the load callback delivers one. The isActive
        // check skips resuming a cancelled coroutine, and a null result makes the call return
        // null.
        val file = CommentLottieCache.cachedFile(context, cacheName, assetUrl)
            ?: suspendCancellableCoroutine { cont ->
                CommentLottieCache.load(
                    context.applicationContext,
                    cacheName,
                    assetUrl,
                ) { resolved ->
                    if (cont.isActive) cont.resume(resolved)
                }
            }
            ?: return null

        // The file may only have been found now, so the cache is checked again under its key.
        val key = cacheKey(cacheName, size, file)
        synchronized(this) {
            bitmapCache.get(key)?.let { cached ->
                if (!cached.isRecycled) return cached
            }
        }

        return withContext(Dispatchers.IO) {
            val bitmap = renderFirstFrame(file, cacheName, size)
            if (bitmap != null) {
                // Only successful renders are cached, so a failed render is retried on the next
                // call.
                synchronized(this@EmojiBitmapLoader) { bitmapCache.put(key, bitmap) }
            }
            bitmap
        }
    }

    private fun cacheKey(cacheName: String, size: Int, file: File): String =
        "${lottieCacheKey(cacheName, size, 0)}:${file.length()}:${file.lastModified()}"

    private fun renderFirstFrame(file: File, cacheName: String, size: Int): Bitmap? {
        val drawable = runCatching {
            createLottieDrawableFromFile(file, "frame-$cacheName", size, 0)
        }.getOrNull() ?: return null
        return try {
            val frame = drawable.X(0, size, size)
            // An unusable frame gives null; otherwise a copy is returned, taken before the finally
            // block releases the drawable.
            if (!frame.b()) return null
            frame.a()?.takeUnless { it.isRecycled }?.copy(Bitmap.Config.ARGB_8888, false)
        } catch (error: Throwable) {
            Timber.d(error, "Failed to render comment lottie first frame $cacheName")
            null
        } finally {
            // This runs on every exit from the try, including the early null return.
            drawable.stop()
            drawable.setCallback(null)
            drawable.i0()
        }
    }
}
