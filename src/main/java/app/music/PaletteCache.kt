/*
 * Turns an artwork URI into a MusicArtworkPalette of Compose colors, keyed by source id plus the
 * URI's hash. loadPalette checks an in-memory LRU map first, then SharedPreferences. Only when
 * both miss does it take a per-key Mutex, recheck both tiers, decode a 96 px bitmap through Coil
 * and run a histogram extraction on Dispatchers.Default. Extracted colors are written to both
 * tiers, so later calls stop early. Only two ARGB ints are stored; the spotlight color is
 * recomputed from them on every toThemeColors call.
 */
package app.music

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

/**
 * Music 专用的封面调色缓存。
 *
 * 查找顺序：内存 LRU → SharedPreferences → 从 96 px 的封面 bitmap 中提取 dominant + ambient。
 */
object PaletteCache {
    /**
     * The map is access-ordered because the third constructor argument is true, so each read moves
     * an entry to the tail. removeEldestEntry then drops the least recently used entry once an
     * insert makes the size 81. synchronizedMap serializes the individual get and put calls made
     * from concurrent coroutines.
     */
    private val memoryCache = Collections.synchronizedMap(
        object : LinkedHashMap<String, StoredPalette>(80, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, StoredPalette>?): Boolean {
                return size > 80
            }
        }
    )
    /**
     * One Mutex per cache key, so concurrent misses for the same artwork wait on each other, while
     * different keys proceed in parallel.
     */
    private val inFlight = ConcurrentHashMap<String, Mutex>()
    private const val DEFAULT_SIZE = 96

    suspend fun loadPalette(context: Context, sourceId: String, artworkUri: String): MusicArtworkPalette? {
        if (sourceId.isBlank() || artworkUri.isBlank()) return null
        val appContext = context.applicationContext
        // For example, sourceId "a" and a URI whose hashCode is -5 give the key "a:-5".
        val cacheKey = "$sourceId:${artworkUri.hashCode()}"

        // Lock-free fast path for the common hit case.
        memoryCache[cacheKey]?.let { return it.toThemeColors() }
        // A preferences hit is promoted into memory so the next call skips the IO dispatch.
        readStoredPalette(appContext, cacheKey)?.let {
            memoryCache[cacheKey] = it
            return it.toThemeColors()
        }

        // ConcurrentMap.getOrPut uses putIfAbsent, so racing callers end up sharing the same Mutex
        // for a key.
        val lock = inFlight.getOrPut(cacheKey) { Mutex() }
        return lock.withLock {
            // Another coroutine may have populated before we waited on the Mutex.
            memoryCache[cacheKey]?.let { return it.toThemeColors() }
            readStoredPalette(appContext, cacheKey)?.let {
                memoryCache[cacheKey] = it
                return it.toThemeColors()
            }

            // allowHardware(false) keeps the bitmap in software memory so getPixels can read it
            // later; size(96) keeps the decode small.
            val request = ImageRequest.Builder(appContext)
                .data(artworkUri)
                .size(DEFAULT_SIZE)
                .allowHardware(false)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.ENABLED)
                .build()

            // A failed load yields a non-Success result, and the as? cast turns it into null;
            // nothing is cached, so a later call tries again.
            val result = appContext.imageLoader.execute(request) as? SuccessResult
                ?: return@withLock null
            val drawable = result.drawable
            // The drawable is forced to exactly 96×96 ARGB_8888 whatever the source aspect ratio.
            val bitmap = drawable.toBitmap(DEFAULT_SIZE, DEFAULT_SIZE, Bitmap.Config.ARGB_8888)
            // Extraction gives null when no pixel passes the filters.
            val extracted = withContext(Dispatchers.Default) { extractPalette(bitmap) } ?: return@withLock null

            memoryCache[cacheKey] = extracted
            savePalette(appContext, cacheKey, extracted)
            return@withLock extracted.toThemeColors()
        }
    }

    private data class StoredPalette(
        val dominant: Int,
        val ambient: Int,
    ) {
        /**
         * Example: dominant HSL (200°, 0.95, 0.30) gives spotlight (200°, 0.86, 0.62).
         */
        fun toThemeColors(): MusicArtworkPalette {
            // spotlight 取 dominant 的色相，饱和度收进 0.42–0.86，亮度固定 0.62
            val h = FloatArray(3)
            androidx.core.graphics.ColorUtils.colorToHSL(dominant, h)
            val spot = androidx.core.graphics.ColorUtils.HSLToColor(
                floatArrayOf(h[0], h[1].coerceIn(0.42f, 0.86f), 0.62f)
            )
            return MusicArtworkPalette(
                dominant = ComposeColor(dominant),
                ambient = ComposeColor(ambient),
                spotlight = ComposeColor(spot),
            )
        }
    }

    // ---- 提取算法：量化直方图 + 加权打分 ----
    private data class Bucket(var count: Int = 0, var red: Long = 0, var green: Long = 0, var blue: Long = 0)

    /**
     * The returned dominant field holds the mid tone derived from the winning bucket, and the
     * ambient field holds the darker tone.
     */
    private fun extractPalette(bitmap: Bitmap): StoredPalette? {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)

        // 按 R/8, G/8, B/8 量化为各 5 位，共 32×32×32 个桶
        val map = HashMap<Int, Bucket>(512)
        val hsl = FloatArray(3)
        for (px in pixels) {
            // Pixels with alpha below 180 are ignored.
            if (Color.alpha(px) < 180) continue
            androidx.core.graphics.ColorUtils.colorToHSL(px, hsl)
            val sat = hsl[1]
            val lum = hsl[2]
            // 排掉太黑/太白/太灰的像素
            if (lum < 0.055f || lum > 0.920f || sat < 0.045f) continue
            val r = Color.red(px)
            val g = Color.green(px)
            val b = Color.blue(px)
            // Example: RGB (200, 100, 50) gives 25<<10 | 12<<5 | 6 = 25990.
            val key = ((r shr 3) shl 10) or ((g shr 3) shl 5) or (b shr 3)
            val bucket = map.getOrPut(key) { Bucket() }
            bucket.count += 1
            bucket.red += r
            bucket.green += g
            bucket.blue += b
        }

        /**
         * If every pixel was filtered out, the map is empty and the result is null.
         */
        val best = map.values.maxByOrNull { bucket -> scoreOf(bucket) } ?: return null
        val dom = averageColor(best)
        // dominant 与 ambient 都保留最佳桶的色相，只收紧饱和度与亮度
        val bestHsl = FloatArray(3)
        androidx.core.graphics.ColorUtils.colorToHSL(dom, bestHsl)
        /**
         * Example: best HSL (30°, 0.90, 0.70) becomes (30°, 0.72, 0.56).
         */
        val ambientHsl = floatArrayOf(
            bestHsl[0],
            (bestHsl[1].coerceIn(0.24f, 0.72f)),
            (bestHsl[2]).coerceIn(0.24f, 0.56f)
        )
        val amb = androidx.core.graphics.ColorUtils.HSLToColor(ambientHsl)
        
        /**
         * The same example becomes (30°, 0.48, 0.22), a darker shade with the same hue.
         */
        val lowerAmbientHsl = floatArrayOf(
            bestHsl[0],
            bestHsl[1].coerceIn(0.22f, 0.48f),
            bestHsl[2].coerceIn(0.12f, 0.22f)
        )
        val lowerAmbient = androidx.core.graphics.ColorUtils.HSLToColor(lowerAmbientHsl)
        
        return StoredPalette(amb, lowerAmbient)
    }

    /** 打分：数量 × 饱和度加成 × 亮度接近 0.46 的程度。 */
    private fun scoreOf(bucket: Bucket): Float {
        val c = averageColor(bucket)
        val hsl = FloatArray(3)
        androidx.core.graphics.ColorUtils.colorToHSL(c, hsl)
        val sat = hsl[1]
        val lum = hsl[2]
        // Luminance 0.46 gives a factor of 1; luminance 0.96 gives 1 − 0.35 = 0.65. The 0.55 cap
        // keeps the floor at 0.45, while the saturation boost spans 0.68 to 1.50.
        val distanceFromGrey = 1f - (abs(lum - 0.46f) * 0.70f).coerceAtMost(0.55f)
        val saturationBoost = 0.68f + sat * 0.82f
        return (bucket.count * saturationBoost * distanceFromGrey)
    }

    private fun averageColor(bucket: Bucket): Int {
        // Buckets from the map always have a count of at least 1, so the guard only matters for
        // other callers.
        val n = bucket.count.coerceAtLeast(1)
        return Color.rgb(
            (bucket.red / n).toInt(),
            (bucket.green / n).toInt(),
            (bucket.blue / n).toInt()
        )
    }

    // ---- 持久化：SharedPreferences ----
    private fun prefs(context: Context) =
        context.getSharedPreferences("music_artwork_palettes", Context.MODE_PRIVATE)

    /**
     * Receives the full cache key and hashes it into an unsigned hex suffix; apply() commits
     * asynchronously.
     */
    private suspend fun savePalette(context: Context, sourceId: String, palette: StoredPalette) = withContext(Dispatchers.IO) {
        // Example: a hashCode of -1 gives "ffffffff".
        val hash = sourceId.hashCode().toUInt().toString(16)
        prefs(context).edit()
            .putString("source_$hash", sourceId)
            .putInt("dominant_$hash", palette.dominant)
            .putInt("ambient_$hash", palette.ambient)
            .apply()
    }

    private suspend fun readStoredPalette(context: Context, sourceId: String): StoredPalette? = withContext(Dispatchers.IO) {
        val p = prefs(context)
        val hash = sourceId.hashCode().toUInt().toString(16)
        // The full key is stored and compared, so two keys sharing a hash read as a miss instead
        // of returning the other key's colors.
        if (p.getString("source_$hash", null) != sourceId) return@withContext null
        // Both ints must be present, so the default of 0 never becomes a color.
        if (!p.contains("dominant_$hash") || !p.contains("ambient_$hash")) return@withContext null
        StoredPalette(
            dominant = p.getInt("dominant_$hash", 0),
            ambient = p.getInt("ambient_$hash", 0)
        )
    }
}
