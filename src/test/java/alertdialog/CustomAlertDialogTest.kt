package alertdialog

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CustomAlertDialogTest {
    @get:Rule val rule = createComposeRule()

    @Test fun showsTitleAndButtonsAndConfirmAlsoDismisses() {
        val calls = mutableListOf<String>()
        rule.setContent {
            CustomAlertDialog(
                onDismiss = { calls += "dismiss" },
                onConfirm = { calls += "confirm" },
                title = "Delete save?",
                description = "The save file is removed.",
                confirmButtonText = "Delete",
                dismissButtonText = "Keep",
            )
        }
        rule.onNodeWithText("Delete save?").assertIsDisplayed()
        rule.onNodeWithText("The save file is removed.").assertIsDisplayed()
        rule.onNodeWithText("Keep").assertIsDisplayed()
        rule.onNodeWithText("Delete").performClick()
        assertEquals(listOf("confirm", "dismiss"), calls)
    }

    @Test fun dismissButtonNeverConfirms() {
        val calls = mutableListOf<String>()
        rule.setContent {
            CustomAlertDialog({ calls += "dismiss" }, { calls += "confirm" }, "Title", "Text", "Yes", "No")
        }
        rule.onNodeWithText("No").performClick()
        assertEquals(listOf("dismiss"), calls)
    }
}
