package app.cache2

import org.junit.Assert.assertEquals
import org.junit.Test

/** The LRU trim's order: session-only entries, then over-limit categories, then oldest first; one DS entry is kept. */
class CacheEvictionPlannerTest {
    private fun entry(path: String, size: Long, at: Long, category: CacheCategory, system: String = "gba", sessionOnly: Boolean = false) =
        CacheEntrySnapshot(path, size, at, system, grouped = false, category = category, sessionOnly = sessionOnly)

    @Test
    fun evictionOrderPutsSessionOnlyThenOverLimitThenOldest() {
        val romOld = entry("rom-old", 600, 1, CacheCategory.ROM_MATERIALIZED)
        val romNew = entry("rom-new", 600, 5, CacheCategory.ROM_MATERIALIZED)
        val ps2Old = entry("ps2-old", 10, 0, CacheCategory.PS2_DERIVED)
        val session = entry("session", 10, 9, CacheCategory.PS2_DERIVED, sessionOnly = true)
        val dsKept = entry("nds-first", 10, 0, CacheCategory.ROM_MATERIALIZED, system = "nds")
        val limits = mapOf(CacheCategory.ROM_MATERIALIZED to 1_000L, CacheCategory.PS2_DERIVED to 1_000L)

        val order = CacheEvictionPlanner.selectEvictions(listOf(romNew, ps2Old, dsKept, session, romOld), limits)

        assertEquals(listOf("session", "rom-old", "rom-new", "ps2-old"), order.map { it.path })
    }
}
