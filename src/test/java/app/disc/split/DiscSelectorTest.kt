package app.disc.split

import app.discs.DiscSelection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Multi-disc launch: the requested disc wins over the last one, a missing disc asks for a pick, else disc 1. */
@RunWith(RobolectricTestRunner::class)
class DiscSelectorTest {
    @Test
    fun requestedThenLastThenFirstDisc() {
        assertEquals(DiscSelection.Resolved(2, autoState = false), selectDisc(listOf(1, 2, 3), lastDisc = 3, requestedDisc = 2))
        assertEquals(DiscSelection.Resolved(3, autoState = true), selectDisc(listOf(1, 2, 3), lastDisc = 3, requestedDisc = null))
        assertEquals(DiscSelection.Pick(4), selectDisc(listOf(1, 2, 3), lastDisc = 4, requestedDisc = null))
        assertEquals(DiscSelection.Resolved(1, autoState = false), selectDisc(listOf(2, 1), lastDisc = null, requestedDisc = null))
    }
}
