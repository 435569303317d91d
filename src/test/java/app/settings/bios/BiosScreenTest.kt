package app.settings.bios

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.bios.BiosLocator
import app.storage3.StorageManager2
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BiosScreenTest {
    @get:Rule val rule = createComposeRule()

    @OptIn(ExperimentalTestApi::class)
    @Test fun biosFileInTheSystemFolderIsListedAsDetected() {
        val storage = StorageManager2(ApplicationProvider.getApplicationContext<Context>())
        File(storage.systemDir, "scph5500.bin").writeBytes(ByteArray(16))
        val viewModel = BiosSettingsViewModel(BiosLocator(storage))

        rule.setContent { BiosScreen(viewModel = viewModel) }

        rule.waitUntilAtLeastOneExists(hasText("Detected"), 5_000)
        rule.onNodeWithText("PS Original 3.0 NTSC-J").assertExists()
        rule.onNodeWithText("Supported").assertExists()
        rule.onNodeWithText("Sega Saturn BIOS").assertExists()
    }
}
