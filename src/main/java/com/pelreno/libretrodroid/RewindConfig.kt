/*
 * Holds rewind settings and rejects out-of-range values at construction with
 * IllegalArgumentException, for example a capture interval below two frames.
 */
package com.pelreno.libretrodroid

data class RewindConfig(
    val memoryLimitBytes: Int = 16 * 1024 * 1024,
    val maxStateBytes: Int = 2 * 1024 * 1024,
    val captureIntervalFrames: Int = 6,
    val maxHistorySeconds: Int = 20,
) {
    init {
        require(memoryLimitBytes in 1..32 * 1024 * 1024)
        require(maxStateBytes in 1..8 * 1024 * 1024)
        require(captureIntervalFrames in 2..60)
        require(maxHistorySeconds in 1..60)
    }
}
