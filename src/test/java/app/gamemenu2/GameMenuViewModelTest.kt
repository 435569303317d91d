package app.gamemenu2

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.model.Game
import app.storage3.StorageManager2
import app.systems.GameSystem
import com.mellemex.uturn.lib.saves.SaveState
import com.mellemex.uturn.lib.saves.StatesManager
import com.mellemex.uturn.lib.saves.StatesPreviewManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J30: the in-game menu lists the save slots of the running game, the saved one as present. */
@RunWith(RobolectricTestRunner::class)
class GameMenuViewModelTest {
    @Test
    fun savedSlotIsListedAsPresent() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val storage = StorageManager2(app)
        val game = Game(
            fileName = "Sonic.md", fileUri = "", title = "Sonic", titleFa = "Sonic", titleEn = "Sonic",
            systemId = "md", platform = "MD", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 0L,
        )
        val core = GameSystem.fromId("md").responses().first()
        val states = StatesManager(storage)
        states.setSlotSave(game, SaveState(byteArrayOf(7), SaveState.Metadata()), core.coreType, 1)

        val viewModel = GameMenuViewModel(
            app,
            SavedStateHandle(mapOf("EXTRA_GAME" to game, "EXTRA_SYSTEM_CORE_CONFIG" to core)),
            states,
            StatesPreviewManager(storage),
            Dispatchers.Unconfined,
        )

        val entries = withTimeout(5_000) { viewModel.state.first { it.entries.isNotEmpty() } }.entries
        assertEquals(listOf(false, true, false, false), entries.map { it.exists })
    }
}
