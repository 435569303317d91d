package app.pelvelin.input

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.input.HapticMode
import com.pelvelin.emulator.PelvelinInputBridge
import com.pelvelin.emulator.periph.InputDeviceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pointer.TouchRuntimeMode
import radialsettings.RadialSettingsFactory

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PelvelinTouchOverlayContentTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun touchingTheDreamcastPadHoldsItsButtonOnTheCoreUntilReleased() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val handler = GameInputHandler(context, null, CoroutineScope(Dispatchers.Main), Dispatchers.IO) {}
        handler.releaseAll()
        rule.setContent {
            PelvelinTouchOverlayContent(
                gameRunning = true,
                editorVisible = false,
                controlsVisible = true,
                padHapticFeedback = HapticMode.NONE,
                settingsManager = RadialSettingsFactory.create(context, null),
                onInputEvents = handler::onInputEvents,
                inputAdapter = handler,
                pelvelinMode = TouchRuntimeMode.LEGACY,
                onFinishEditor = {},
                onSkinModeChanged = {},
                onSkinGameViewportChanged = {},
            )
        }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("A").fetchSemanticsNodes().isNotEmpty() }
        val a = PelvelinInputBridge.Button.getNativeControlId(PelvelinInputBridge.Button.A)

        rule.onNodeWithText("A").performTouchInput { down(center) }
        rule.waitForIdle()
        assertEquals(setOf(a), InputDeviceManager.getInstance().heldButtons())

        rule.onNodeWithText("A").performTouchInput { up() }
        rule.waitForIdle()
        assertEquals(emptySet<Int>(), InputDeviceManager.getInstance().heldButtons())
    }
}
