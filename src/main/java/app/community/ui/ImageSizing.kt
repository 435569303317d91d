package app.community.ui

import android.util.Size

/** Size rules for images picked for upload: how large a source may be and how it is scaled down. */
internal object ImageSizing {
    /** A picked file larger than this is refused while it is copied. */
    private const val MAX_SOURCE_BYTES = 20L * 1024 * 1024

    /** A source with more pixels than this is refused before it is decoded. */
    private const val MAX_SOURCE_PIXELS = 40_000_000L

    fun isWithinByteLimit(bytes: Long): Boolean = bytes <= MAX_SOURCE_BYTES

    fun isWithinLimit(width: Int, height: Int): Boolean = width.toLong() * height <= MAX_SOURCE_PIXELS

    /** The largest size of the same aspect that fits in maxWidth x maxHeight; a smaller image keeps its size. */
    fun fit(width: Int, height: Int, maxWidth: Int, maxHeight: Int): Size {
        if (width <= maxWidth && height <= maxHeight) return Size(width, height)
        val scale = minOf(maxWidth.toDouble() / width, maxHeight.toDouble() / height)
        return Size((width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1))
    }

    /** The largest power-of-two sample size that still decodes at least the required size. */
    fun sampleSize(width: Int, height: Int, requiredWidth: Int, requiredHeight: Int): Int {
        var sample = 1
        while (width / (sample * 2) >= requiredWidth && height / (sample * 2) >= requiredHeight) sample *= 2
        return sample
    }
}
