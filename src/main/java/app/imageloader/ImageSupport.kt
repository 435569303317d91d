package app.imageloader

import kotlinx.coroutines.Dispatchers
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.model.Game
import app.naming.ArcadeNaming
import app.placeholder.Placeholder
import okhttp3.OkHttpClient
import java.util.Locale

/**
 * Shared image-loading support for the Coil image pipeline configuration.
 */
object ImageSupport {

    /**
     * Builds the memory cache sized from the device memory budget.
     */
    fun createMemoryCache(context: Context): MemoryCache {
        return MemoryCache.Builder(context)
            .maxSizeBytes(getMemoryCacheSize(context))
            .build()
    }

    /**
     * Creates the HTTP client used for image loading.
     */
    fun createHttpClient(context: Context): OkHttpClient {
        return buildHttpClient(context)
    }

    /**
     * Builds an HTTP client with the endpoint fallback interceptor.
     */
    fun buildHttpClient(applicationContext: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(FallbackImageInterceptor(applicationContext))
            .followRedirects(true)
            .followSslRedirects(true)
            .build()
    }

    /**
     * Builds the app's image loader with memory/disk caching and the shared HTTP client.
     */
    fun buildImageLoader(applicationContext: Context): ImageLoader {
        val builder = ImageLoader.Builder(applicationContext)
        val components = ComponentRegistry.Builder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            components.add(ImageDecoderDecoder.Factory())
        } else {
            components.add(GifDecoder.Factory())
        }
        return builder.components(components.build())
            .diskCache(
                DiskCache.Builder()
                    .directory(applicationContext.cacheDir.resolve("image_cache"))
                    .maxSizePercent(0.2)
                    .build()
            )
            .memoryCache { createMemoryCache(applicationContext) }
            .okHttpClient { createHttpClient(applicationContext) }
            .allowHardware(true)
            .crossfade(300)
            .dispatcher(Dispatchers.IO)
            .memoryCachePolicy(coil.request.CachePolicy.ENABLED)
            .diskCachePolicy(coil.request.CachePolicy.ENABLED)
            .respectCacheHeaders(false)
            .build()
    }

    /**
     * Provides a placeholder color resolved from a title.
     */
    fun getPlaceholderColor(game: Game): Int {
        return ArcadeNaming.colorFor(game.title)
    }

    /**
     * Produces up to three initials from a title, ignoring parenthesized parts.
     */
    fun getInitials(game: Game): String {
        // The regex is greedy, so it removes everything from the first '(' to the last ')'. For
        // example, "A (x) B (y)" becomes "A ".
        val title = game.title.replace(Regex("\\(.*\\)"), "")
        // Only digits, '&' and uppercase letters count, so "Super Mario 64" gives "SM6" and an
        // all-lowercase title gives nothing.
        val values = title.toList().filter { ch -> ch.isTitleChar() }.take(3).joinToString("")
        // The fallback uses the unmodified title, and first() throws on an empty title.
        val fallback = if (values.isBlank()) game.title.first().toString() else values
        // Locale.ROOT keeps the result independent of the device language.
        return fallback.uppercase(Locale.ROOT)
    }

    /**
     * Builds placeholder payload containing initials and color.
     */
    fun createPlaceholder(game: Game): Placeholder {
        return Placeholder(
            initials = getInitials(game),
            backgroundColor = getPlaceholderColor(game),
        )
    }

    /**
     * Returns absolute URLs as they are, otherwise appends the .jpg extension.
     */
    fun resolveIconUrl(iconUrl: String?): String? {
        // Null, empty or whitespace-only input yields null, and surrounding whitespace is dropped.
        // Relative values gain ".jpg", so "icons/abc" becomes "icons/abc.jpg".
        val normalized = iconUrl.trimToNull() ?: return null
        return if (normalized.isAbsoluteUrl()) {
            normalized
        } else {
            normalized + ".jpg"
        }
    }

    /**
     * Returns absolute URLs as they are, otherwise the asset URL for the .jpg file, or null when that is blank.
     */
    fun resolveAssetUrl(source: String?, assetUrl: (String) -> String): String? {
        val normalized = source.trimToNull() ?: return null
        if (normalized.isAbsoluteUrl()) {
            return normalized
        }
        // Unlike resolveIconUrl, a blank result from assetUrl becomes null.
        return assetUrl(normalized + ".jpg").takeIf { it.isNotBlank() }
    }

    /**
     * Trims the value and converts empty results to null.
     */
    private fun String?.trimToNull(): String? {
        val trimmed = this?.trim()
        return if (trimmed.isNullOrEmpty()) null else trimmed
    }

    /**
     * Checks if the string is an absolute HTTP/HTTPS URL.
     */
    private fun String.isAbsoluteUrl(): Boolean {
        // The scheme check ignores case, and any other scheme is treated as a relative path.
        return startsWith("https://", ignoreCase = true) || startsWith("http://", ignoreCase = true)
    }

    /**
     * Checks whether a char belongs to expected title initials.
     */
    private fun Char.isTitleChar(): Boolean {
        return this == '&' || isDigit() || isUpperCase()
    }

    /**
     * Returns memory cache size based on current device memory budget.
     */
    private fun getMemoryCacheSize(context: Context): Int {
        // Low-RAM devices get both a smaller percentage and a lower cap in calculateCacheSize.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val maxRuntimeMemory = Runtime.getRuntime().maxMemory()
        return calculateCacheSize(
            runtimeMaxMemoryBytes = maxRuntimeMemory,
            isLowRamDevice = activityManager.isLowRamDevice,
        )
    }

    /**
     * Calculates bounded image-cache bytes from runtime RAM and low-RAM devices.
     */
    internal fun calculateCacheSize(
        runtimeMaxMemoryBytes: Long,
        isLowRamDevice: Boolean,
    ): Int {
        val budgetPercent = if (isLowRamDevice) 0.05 else 0.08
        // Worked numbers: a 256 MiB runtime limit gives 8%, about 20.5 MiB. 512 MiB would give 41
        // MiB, capped at 32 MiB. A low-RAM 64 MiB limit gives 3.2 MiB, raised to 4 MiB. The 32 MiB
        // cap keeps the final toInt from overflowing.
        val minBudget = 4 * 1024 * 1024
        val maxBudget = if (isLowRamDevice) 12 * 1024 * 1024 else 32 * 1024 * 1024
        return (runtimeMaxMemoryBytes * budgetPercent)
            .toLong()
            .coerceIn(minBudget.toLong(), maxBudget.toLong())
            .toInt()
    }
}
