package settings.staterepair

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.Game
import app.storage3.StorageManager2
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.staterepair.StateRepairSettingsViewModel.EntryKind
import settings.staterepair.StateRepairSettingsViewModel.LegacyEntry

/** State repair: PSP states left in the old storage root are listed per game and moved into the current memstick. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class StateRepairSettingsViewModelTest {
    @get:Rule val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() = db.close()

    private fun await(viewModel: StateRepairSettingsViewModel) {
        val deadline = System.currentTimeMillis() + 5_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (viewModel.state.value.isBusy && System.currentTimeMillis() < deadline)
    }

    @Test fun legacyStatesAreListedThenMovedIntoTheCurrentMemstick() {
        val directories = StorageManager2(app)
        db.getTertiaryDao().insertAll(listOf(Game(
            fileName = "ULUS10041 Lumen Quest.iso", fileUri = "file:///roms/psp/lumen.iso", title = "Lumen Quest",
            titleFa = "", titleEn = "Lumen Quest", systemId = "psp", platform = "psp", userGroup = "",
            developer = null, coverFrontUrl = null, lastIndexedAt = 1L,
        )))
        val legacy = File(directories.downloadsStorageRoot, "psp/PSP/GARRANIX_STATE").apply { mkdirs() }
        File(legacy, "ULUS10041_1.00_2.ppst").writeText("slot")
        File(legacy, "ULUS10041_1.00_2.jpg").writeText("preview")
        File(legacy, "ULUS10041_1.00_auto.ppst").writeText("auto")
        val viewModel = StateRepairSettingsViewModel(directories, db)

        viewModel.scan()
        await(viewModel)
        val report = viewModel.state.value.report!!
        assertEquals(listOf(1, 2, 1, 1), listOf(report.gameCount, report.stateCount, report.slotStateCount, report.autosaveStateCount))
        val group = report.groups.single()
        assertEquals(listOf("Lumen Quest", "ULUS10041_1.00", "ULUS10041"), listOf(group.title, group.folderName, group.gameCode))
        assertEquals(listOf(EntryKind.SLOT, EntryKind.AUTOSAVE), group.entries.map { it.kind })
        assertTrue(group.entries.first().imageUrl!!.endsWith("ULUS10041_1.00_2.jpg"))

        viewModel.migrateLegacyGarranix()
        await(viewModel)
        assertTrue(viewModel.state.value.report!!.isEmpty)
        val current = File(directories.pspExternalDir, "PSP/GARRANIX_STATE")
        assertEquals("slot", File(current, "ULUS10041_1.00_2.ppst").readText())
        assertTrue(File(current, "ULUS10041_1.00_2.jpg").isFile && File(current, "ULUS10041_1.00_auto.ppst").isFile)
        assertFalse(File(legacy, "ULUS10041_1.00_2.ppst").exists())
    }

    @Test fun aStateWithoutASavedTimeIsListedWithAnUnknownTime() {
        val file = File(app.cacheDir, "ULUS10041_1.00_auto.ppst")
        compose.setContent { LegacyEntryRow(LegacyEntry(EntryKind.AUTOSAVE, null, file.name, null, null, file)) }

        compose.onNodeWithText("State repair saved at Unknown").assertExists()
    }
}
