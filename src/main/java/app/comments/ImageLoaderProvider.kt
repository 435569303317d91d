package app.comments

import H5.h_2
import J5.N_2
import Q5.c_2
import android.content.Context
import android.os.Build

internal object ImageLoaderProvider {
    @Volatile
    private var imageLoader: h_2? = null

    fun getImageLoader(context: Context): h_2 {
        // Double-checked locking: the volatile read skips the lock once the loader is set, and the
        // second null check stops two threads from each building one.
        return imageLoader ?: synchronized(this) {
            imageLoader ?: buildImageLoader(context).also {
                imageLoader = it
            }
        }
    }

    private fun buildImageLoader(context: Context): h_2 {
        // Only the application context is passed on, so the cached singleton keeps no
        // shorter-lived context.
        val appContext = context.applicationContext
        val builder = h_2.a_2(appContext)

        // Animated WebP decoding: platform decoder on API 28+, fallback decoder below.
        val components = H5.b_2.a_2()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            components.a(N_2.a_2())
        } else {
            components.a(J5.t_2.b_2())
        }

        val enabled = S5.b_2.ENABLED
        return builder
            .i(components.e())
            .n(enabled)
            .q(enabled)
            .r(enabled)
            .m { buildDiskCache(context) }
            .p { buildMemoryCache(context) }
            .d()
    }

    private fun buildDiskCache(context: Context): K5.a_2 {
        return K5.a_2.a_3()
            .c(context.applicationContext.cacheDir.resolve("comment_media_webp_cache"))
            .d(0.1)
            .a()
    }

    private fun buildMemoryCache(context: Context): c_2 {
        return c_2.a_2(context.applicationContext)
            .c(0.08)
            .a()
    }
}
