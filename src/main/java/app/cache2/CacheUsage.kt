/*
 * Pairs the total cache size in bytes with a byte count per category.
 */
package app.cache2

data class CacheUsage(
    val totalBytes: Long,
    val byCategory: Map<CacheCategory, Long>,
)
