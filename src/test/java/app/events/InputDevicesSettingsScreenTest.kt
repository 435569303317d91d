package app.events

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.navbar.NavBarStore
import app.navbar.navBarControllerLocal
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J36: with no game controller attached, the input-device settings list ends in the no-controllers card. */
@RunWith(RobolectricTestRunner::class)
class InputDevicesSettingsScreenTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun noAttachedControllerShowsEmptyCard() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val manager = InputDeviceManager2(context) { context.getSharedPreferences("bindings", Context.MODE_PRIVATE) }
        val viewModel = ControllerViewModel(context, manager)
        rule.setContent {
            CompositionLocalProvider(navBarControllerLocal provides NavBarStore()) {
                InputDevicesSettingsScreen(viewModel = viewModel, navController = rememberNavController())
            }
        }
        rule.waitUntil(5_000) { viewModel.state.value.loaded }
        // The card's title and body (both read "No controllers" here).
        rule.onAllNodesWithText(context.getString(R.string.no_controllers_title)).assertCountEquals(2)
    }
}
