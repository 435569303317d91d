/*
 * Holds an immutable snapshot of the computed byte limits, reserve and free space.
 */
package app.cache2

data class CachePolicy(
    val automatic: Boolean,
    val nominalLimitBytes: Long,
    val effectiveLimitBytes: Long,
    val reserveBytes: Long,
    val allocatableBytes: Long,
    val categoryLimits: Map<CacheCategory, Long>,
    val filesystemAvailableBytes: Long,
)
