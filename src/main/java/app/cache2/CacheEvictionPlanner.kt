/*
 * Ranks cache entries for eviction, leaving out the oldest non-session entry of each listed system
 * id. Session-only entries come first, then those in categories whose summed size exceeds the
 * limit, then the oldest.
 */
package app.cache2

internal object CacheEvictionPlanner {
    private val systemIdPrefixes = setOf("nds")

    fun selectEvictions(
        entries: List<CacheEntrySnapshot>,
        categoryLimits: Map<CacheCategory, Long>,
    ): List<CacheEntrySnapshot> {
        // Matches the whole system id, ignoring case; path breaks ties between equal access times.
        val groupCandidates = systemIdPrefixes.mapNotNull { prefix ->
            entries
                .filter { it.systemId.equals(prefix, ignoreCase = true) && !it.sessionOnly }
                .minWithOrNull(compareBy<CacheEntrySnapshot>(CacheEntrySnapshot::lastAccessedAt).thenBy(CacheEntrySnapshot::path))
        }
        val protected = groupCandidates.mapTo(mutableSetOf(), CacheEntrySnapshot::path)
        val usageByCategory = entries.groupBy(CacheEntrySnapshot::category).mapValues { (_, values) -> values.sumOf(CacheEntrySnapshot::size) }
        // Session-only entries first, then entries of categories over their limit, then oldest first.
        return entries
            .filterNot { it.path in protected }
            .sortedWith(
                compareBy<CacheEntrySnapshot> { !it.sessionOnly }
                    .thenBy { usageByCategory[it.category].orZero() <= categoryLimits[it.category].orMax() }
                    .thenBy(CacheEntrySnapshot::lastAccessedAt)
                    .thenBy(CacheEntrySnapshot::path),
            )
    }

    /**
     * A missing usage counts as zero and a missing limit as unlimited, so unlisted categories
     * never rank as over.
     */
    private fun Long?.orZero(): Long = this ?: 0L
    private fun Long?.orMax(): Long = this ?: Long.MAX_VALUE
}
