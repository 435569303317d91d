/*
 * Pairs a cache category with a byte limit, which may be absent.
 */
package app.cache2

data class CacheLimitOverride(
    val category: CacheCategory,
    val limitBytes: Long?,
)
