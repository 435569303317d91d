package app.subscription

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.R
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The subscription from the program's start: the own profile's menu ("manage subscription" for this account) opens the store's plans (J49). */
class SubscriptionProgramTest : ProgramTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theProfileMenuOpensTheStorePlans() {
        start().sessionManager.signInOnBackend()
        compose.onNodeWithText("Profile").performClick()
        awaitText("Ava")
        compose.onNodeWithContentDescription("menu").performClick()
        awaitText(app.getString(R.string.profile_menu_manage_subscription))
        compose.onNodeWithText(app.getString(R.string.profile_menu_manage_subscription)).performClick()
        val yearly = app.getString(R.string.subscription_price_format, "890,000")
        compose.waitUntil(60_000) {
            runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(yearly)) }.isSuccess
        }
        awaitText(yearly)
    }
}
