package app.comments

import android.util.LruCache
import com.aghajari.rlottie.AXrLottieDrawable
import java.io.File

/**
 * Caches decoded lottie prototypes keyed by file, size and target color. A fresh [AXrLottieDrawable] is
 * created from the cached prototype on every request.
 */
internal object LottieDrawableCache {

    private data class CachedPrototype(
        val drawable: AXrLottieDrawable,
        val estimatedSizeKb: Int,
    )

    /**
     * Bounded LRU of decoded prototypes, weighed in KB. Removed prototypes are stopped and
     * released.
     */
    private class PrototypeLruCache : LruCache<String, CachedPrototype>(16 * 1024) {
        override fun sizeOf(key: String, value: CachedPrototype): Int = value.estimatedSizeKb

        /**
         * This runs on eviction, on replacement by put and on remove, so every dropped prototype
         * is released.
         */
        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: CachedPrototype,
            newValue: CachedPrototype?,
        ) {
            oldValue.drawable.stop()
            oldValue.drawable.setCallback(null)
            oldValue.drawable.i0()
        }
    }

    private val drawableCache = PrototypeLruCache()

    /** Estimated footprint of a decoded prototype in KB (cache budget accounting). */
    private fun estimateSizeKb(file: File, size: Int): Int {
        val jsonBytes = file.length()
        // Four bytes per JSON byte plus twelve bytes per pixel of a size x size frame,
        // clamped to the cache budget.
        val decodedBytes = jsonBytes * 4L + (size.toLong() * size.toLong()) * 12L
        // For example, 102400 JSON bytes at size 64 give 409600 + 49152 = 458752 bytes, or 448 KB.
        // At the clamp, one entry fills the whole budget and pushes out all others.
        return (decodedBytes / 1024L).coerceIn(1L, 16 * 1024L).toInt()
    }

    /**
     * Locking keeps the get-then-put atomic, so a file is decoded once per key.
     */
    @Synchronized
    fun getDrawable(
        file: File,
        cacheName: String,
        size: Int,
        targetColor: Int?,
    ): AXrLottieDrawable {
        val cacheKey = lottieFileCacheKey(cacheName, size, targetColor, file)
        var prototype = drawableCache.get(cacheKey)
        if (prototype == null) {
            prototype = CachedPrototype(
                drawable = createLottieDrawableFromFile(
                    file = file,
                    cacheName = cacheName,
                    size = size,
                    repeatCount = targetColor,
                ),
                estimatedSizeKb = estimateSizeKb(file, size),
            )
            drawableCache.put(cacheKey, prototype)
        }
        return prototype.drawable.h0()
    }
}
