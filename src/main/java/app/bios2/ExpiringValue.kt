package app.bios2

/** Value/timestamp storage with an explicit clock and a 10-second recency window. */
class ExpiringValue(
    // Nanoseconds from System.nanoTime by default, unaffected by wall-clock changes.
    private val clock: () -> Long = System::nanoTime,
) {
    private var value: String? = null
    private var timestamp = 0L

    /** True only if `value` was `storeValue`-ed within the last 10 seconds and nothing else has
     * been stored since. */
    @Synchronized
    fun isRecent(value: String): Boolean {
        val duration = clock() - timestamp
        // True from 0 to exactly 10 s (10_000_000_000 ns); a negative difference is never recent.
        return value == this.value && duration in 0..<10_000_000_001L
    }

    @Synchronized
    fun storeValue(value: String) {
        this.value = value
        timestamp = clock()
    }
}
