/*
 * Lazily creates one shared Coil ImageLoader for comment media and hands the same instance to
 * every caller. getImageLoader uses double-checked locking on the volatile field, so concurrent
 * first calls build at most one loader. The first call's context only supplies its application
 * context, and later contexts are ignored.
 */
package app.comments

import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.memory.MemoryCache
import android.content.Context
import android.os.Build

internal object ImageLoaderProvider {
    @Volatile
    private var imageLoader: ImageLoader? = null

    fun getImageLoader(context: Context): ImageLoader {
        return imageLoader ?: synchronized(this) {
            imageLoader ?: buildImageLoader(context).also {
                imageLoader = it
            }
        }
    }

    private fun buildImageLoader(context: Context): ImageLoader {
        val appContext = context.applicationContext
        val builder = ImageLoader.Builder(appContext)

        // Animated WebP decoding: platform decoder on API 28+, fallback decoder below.
        val components = coil.ComponentRegistry.Builder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            components.add(ImageDecoderDecoder.Factory())
        } else {
            components.add(GifDecoder.Factory())
        }

        val enabled = coil.request.CachePolicy.ENABLED
        // Enables memory, disk and network caching. The disk cache gets its own directory under
        // the app cache dir, and both caches are created by the builder lambdas only when Coil
        // first needs them.
        return builder
            .components(components.build())
            .memoryCachePolicy(enabled)
            .diskCachePolicy(enabled)
            .networkCachePolicy(enabled)
            .diskCache { buildDiskCache(appContext) }
            .memoryCache { buildMemoryCache(appContext) }
            .build()
    }

    private fun buildDiskCache(context: Context): coil.disk.DiskCache {
        return coil.disk.DiskCache.Builder()
            .directory(context.applicationContext.cacheDir.resolve("comment_media_webp_cache"))
            .maxSizePercent(0.1)
            .build()
    }

    private fun buildMemoryCache(context: Context): MemoryCache {
        return MemoryCache.Builder(context.applicationContext)
            .maxSizePercent(0.08)
            .build()
    }
}
