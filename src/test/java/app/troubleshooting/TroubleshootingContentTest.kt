package app.troubleshooting

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.query2.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TroubleshootingContentTest {
    @get:Rule val rule = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test fun factoryResetCardAsksForTheResetDialog() {
        val intents = mutableListOf<RomsUserAction>()
        rule.setContent { TroubleshootingContent(TroubleshootingUiState(), onIntent = { intents += it }) }
        rule.onNodeWithText(context.getString(ResourceIds.factoryResetActionLabel)).performScrollTo().performClick()
        assertEquals(listOf(RomsUserAction.FactoryResetClicked), intents)
    }

    @Test fun loginSheetConfirmsLogin() {
        val intents = mutableListOf<RomsUserAction>()
        rule.setContent { TroubleshootingContent(TroubleshootingUiState(loginRequiredVisible = true), onIntent = { intents += it }) }
        rule.onNodeWithText(context.getString(ResourceIds.onenterreal)).performClick()
        assertEquals(listOf(RomsUserAction.LoginConfirmed), intents)
    }
}
