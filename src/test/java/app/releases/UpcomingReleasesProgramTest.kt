package app.releases

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import org.junit.Test

/** J10: the Platforms tab's upcoming card opens the upcoming releases page with the stand-in's future ROMs. */
class UpcomingReleasesProgramTest : ProgramTest() {
    @Test
    fun thePlatformsTabsUpcomingCardOpensTheUpcomingReleases() {
        // The card shows from two upcoming games: Sonic Road joins Moon Harbor in the future.
        ProgramDevice.data.find("roms", "6")["published_date"] = "2099-02-01T00:00:00"
        start()
        compose.onNodeWithText("Platforms").performClick()
        awaitText("Upcoming releases")
        compose.onNodeWithText("Upcoming releases").performClick()
        awaitText("Moon Harbor (fa)")
        awaitText("Sonic Road (fa)")
    }
}
