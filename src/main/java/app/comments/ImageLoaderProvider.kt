package app.comments

import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.memory.MemoryCache
import android.content.Context
import android.os.Build

internal object ImageLoaderProvider {
    @Volatile
    private var imageLoader: ImageLoader? = null

    fun getImageLoader(context: Context): ImageLoader {
        // Double-checked locking: the volatile read skips the lock once the loader is set, and the
        // second null check stops two threads from each building one.
        return imageLoader ?: synchronized(this) {
            imageLoader ?: buildImageLoader(context).also {
                imageLoader = it
            }
        }
    }

    private fun buildImageLoader(context: Context): ImageLoader {
        // Only the application context is passed on, so the cached singleton keeps no
        // shorter-lived context.
        val appContext = context.applicationContext
        val builder = ImageLoader.a_2(appContext)

        // Animated WebP decoding: platform decoder on API 28+, fallback decoder below.
        val components = coil.ComponentRegistry.a_2()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            components.a(SvgDecoder.a_2())
        } else {
            components.a(J5.t_2.b_2())
        }

        val enabled = coil.request.CachePolicy.ENABLED
        return builder
            .i(components.e())
            .n(enabled)
            .q(enabled)
            .r(enabled)
            .m { buildDiskCache(context) }
            .p { buildMemoryCache(context) }
            .d()
    }

    private fun buildDiskCache(context: Context): coil.disk.DiskCache {
        return coil.disk.DiskCache.a_3()
            .c(context.applicationContext.cacheDir.resolve("comment_media_webp_cache"))
            .d(0.1)
            .a()
    }

    private fun buildMemoryCache(context: Context): MemoryCache {
        return MemoryCache.a_2(context.applicationContext)
            .c(0.08)
            .a()
    }
}
