/*
 * Holds one cache entry's measured size, access time and classification for eviction planning.
 */
package app.cache2

data class CacheEntrySnapshot(
    val path: String,
    val size: Long,
    val lastAccessedAt: Long,
    val systemId: String,
    val grouped: Boolean,
    val category: CacheCategory,
    val sessionOnly: Boolean,
)
