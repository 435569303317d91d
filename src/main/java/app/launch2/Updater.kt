package app.launch2

/**
 * A verified server time and the elapsedRealtime and boot count at which it was read; later
 * readings on the same boot add the elapsed time since elapsedAtSample.
 */
data class Updater(
    val serverEpochMillis: Long,
    val elapsedAtSample: Long,
    val bootCount: Int,
)
