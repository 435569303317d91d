package app.bios

import org.junit.Assert.assertEquals
import org.junit.Test

/** PSX BIOS choice: a catalogue region picks its regional image; a save state's own BIOS outranks the region. */
class BiosSelectorTest {
    private val japan = BiosSelector.Firmware("scph5500.bin", "aa", "8dd7d5296a650fac7319bce665a6a53c")
    private val europe = BiosSelector.Firmware("scph5502.bin", "bb", "32736f17079d0b2b7024407c39bd3050")

    @Test
    fun regionPicksItsImageUnlessAStateNamesAnother() {
        val region = Region.from(Region.parse(listOf("Japan"))?.name)
        assertEquals(BiosSelector.Selection.File(japan), BiosSelector.select(region, null, false, emptyMap(), listOf(europe, japan)))

        val state = SaveStateParser.Identity(hle = false, romSha256 = "bb")
        assertEquals(BiosSelector.Selection.File(europe), BiosSelector.select(region, state, true, emptyMap(), listOf(europe, japan)))
        assertEquals(BiosSelector.Selection.LegacyAuto, BiosSelector.select(region, null, true, emptyMap(), listOf(japan)))
    }
}
