package app.bios

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.model.Game
import app.storage3.StorageManager2
import app.systems.GameSystem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** J25: a Sega CD game needs the BIOS of its title's region, or every regional BIOS when the region is unknown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiosLocatorTest {

    private fun game(title: String) = Game(
        fileName = "$title.chd", fileUri = "", title = title, titleFa = title, titleEn = title,
        systemId = "scd", platform = "SCD", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 0L,
    )

    @Test
    fun regionalBiosFollowsTheTitleRegionUntilInstalled() {
        val storage = StorageManager2(ApplicationProvider.getApplicationContext<Application>())
        val locator = BiosLocator(storage)
        val segaCd = GameSystem.fromId("scd").responses().first()

        assertEquals(listOf("bios_CD_U.bin"), locator.findMissingFiles(segaCd, game("Sonic CD (USA)")))
        assertEquals(3, locator.findMissingFiles(segaCd, game("Sonic CD")).size)

        File(storage.systemDir, "bios_CD_U.bin").writeBytes(ByteArray(4))
        assertEquals(emptyList<String>(), locator.findMissingFiles(segaCd, game("Sonic CD (USA)")))
    }
}
