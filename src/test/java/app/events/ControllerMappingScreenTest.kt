package app.events

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.navbar.NavBarStore
import app.navbar.navBarControllerLocal
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J36: the mapping screen of a controller that is not attached shows the not-connected notice under the device's name. */
@RunWith(RobolectricTestRunner::class)
class ControllerMappingScreenTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun detachedControllerShowsNotice() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val manager = InputDeviceManager2(context) { context.getSharedPreferences("bindings", Context.MODE_PRIVATE) }
        val viewModel = ControllerBindingViewModel(context, manager, SavedStateHandle(mapOf("deviceKey" to "pad-9")))
        val store = NavBarStore()
        rule.setContent {
            CompositionLocalProvider(navBarControllerLocal provides store) {
                ControllerMappingScreen(viewModel = viewModel, navController = rememberNavController())
            }
        }
        rule.onNodeWithText(context.getString(com.mellemex.uturn.app.R.string.controller_not_connected)).assertIsDisplayed()
        assertEquals("pad-9", store.getContextual(MainRoute.SETTINGS_INPUT_DEVICE_MAPPING)?.title)
    }
}
