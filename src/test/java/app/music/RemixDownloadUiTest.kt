package app.music

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Remix download: the confirm dialog of a sized remix starts the download through its Download button. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RemixDownloadUiTest {
    @get:Rule val composeRule = createComposeRule()

    @Test fun confirmDialogDownloadButtonConfirms() {
        val remix = MusicRemix("r1", "Night Drive", "http://127.0.0.1/r1.mp3", null, null, "2024-01-01", emptyList())
        var confirmed = 0
        composeRule.setContent {
            RemixDownloadDialogs(
                state = RemixDownloadState(step = RemixStep.Confirming(remix, 2048L)),
                onConfirm = { confirmed++ },
                onHide = {},
                onContinueOnMobileData = {},
                onDismiss = {},
            )
        }
        composeRule.onNodeWithText("Night Drive").assertExists()
        composeRule.onNodeWithText("Download").performClick()
        assertEquals(1, confirmed)
    }
}
