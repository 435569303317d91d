package app.cache2

/**
 * Answer of CacheManager.checkAllocation for a write into a managed cache category.
 */
sealed class AllocationResult {
    /** The bytes fit; requiresPolicyEviction says older entries must be evicted first. */
    data class Granted(
        val availableBytes: Long,
        val requiresPolicyEviction: Boolean,
    ) : AllocationResult()

    /** Not enough space above the reserve. */
    data class Rejected(
        val requestedBytes: Long,
        val availableBytes: Long,
        val reserveBytes: Long,
    ) : AllocationResult()
}
