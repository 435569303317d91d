package com.mellemex.uturn.app.mobile.feature.gamemenu.ps2

import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.mellemex.uturn.ps2.Ps2Embedded
import com.mellemex.uturn.ps2.Ps2HostTouchOverlay
import com.mellemex.uturn.ps2.Ps2Launcher
import com.mellemex.uturn.ps2.Ps2TouchInputSink
import com.mellemex.uturn.ps2.Ps2TouchControllerLayer
import com.mellemex.uturn.ps2.touch.Ps2TouchViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import preferences.SharedPreferencesProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class Ps2TouchOverlayViewTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val presses = mutableListOf<String>()
    private val rightStickX = mutableListOf<Float>()
    private val host = object : Ps2HostTouchOverlay.Host {
        override val touchInputSink = object : Ps2TouchInputSink {
            override fun setButton(button: Ps2TouchInputSink.Button, pressed: Boolean) { presses += "$button=$pressed" }
            override fun setDpad(x: Float, y: Float) = Unit
            override fun setStick(stick: Ps2TouchInputSink.Stick, x: Float, y: Float) { if (stick == Ps2TouchInputSink.Stick.RIGHT) rightStickX += x }
            override fun releaseAll() = Unit
        }

        override fun openPauseMenu() = Unit
    }

    @Test
    fun touchOnR1PressesAndReleasesThePs2Button() = assertR1ReachesTheSink()

    @Test
    fun legacyRouteFoldsTheSameTouchIntoTheSameButtonEvents() {
        SharedPreferencesProvider.getPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("touch_runtime_ps2", "legacy").commit()
        assertR1ReachesTheSink()
    }

    @Test
    fun withTheSurfaceBoundToTheRightStickADragOnEmptySpaceMovesIt() {
        startOverlay()
        Ps2Embedded.preferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("TouchscreenController/BindToRightStick", true).commit()
        awaitNode("R1")

        // The top middle of the screen holds no control.
        rule.onRoot().performTouchInput { down(Offset(centerX, 1f)); moveBy(Offset(width / 4f, 0f)) }
        rule.waitForIdle()
        assertTrue(rightStickX.any { it > 0f })
    }

    @Test
    fun editorSavesTheChosenLayoutAndTheOverlaySwitchesToIt() {
        val overlay = startOverlay()
        awaitNode("R1")
        // The dual analog pad (the default) has no lower piece on its left side.
        rule.onNodeWithText("L3").assertDoesNotExist()
        var closed = false
        rule.runOnUiThread { overlay.showEditor { closed = true } }

        // The command dock's controller type button (an icon alone) opens the variants.
        rule.onAllNodes(hasClickAction() and SemanticsMatcher("unlabelled") { SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config })
            .onFirst().performClick()
        rule.onNodeWithText("PS2 digital").performClick()
        rule.onNodeWithContentDescription("Done").performClick()
        rule.waitUntil(5_000) { closed }
        // The digital pad's left side has the lower piece (L3) beside its d-pad.
        awaitNode("L3")
    }

    @Test
    fun theScreensOwnLayerListsTheDigitalPadsAnalogToggleForEditing() {
        // The PS2 screen's own touch layer, shown when no host overlay starts.
        Ps2Launcher.installStorageRootProvider { context -> File(context.filesDir, "ps2storage") }
        rule.runOnUiThread {
            val layer = Ps2TouchControllerLayer(rule.activity, object : Ps2TouchControllerLayer.Callbacks {
                override fun openPauseMenu() = Unit
                override fun toggleDigitalAnalogLayout() = Unit
            })
            layer.beginEditing {}
            layer.setEditorViewType(Ps2TouchViewType.DIGITAL)
            assertTrue(layer.editorControls().map { it.configName }.toString(), layer.editorControls().any { it.configName == "AnalogToggle" })
        }
    }

    private fun startOverlay(): Ps2TouchOverlayView {
        // As UturnApplication installs it: the PS2 core's files live under the app's storage.
        Ps2Launcher.installStorageRootProvider { context -> File(context.filesDir, "ps2storage") }
        lateinit var overlay: Ps2TouchOverlayView
        rule.runOnUiThread {
            overlay = Ps2TouchOverlayView(rule.activity)
            rule.activity.setContentView(overlay)
            overlay.bindHost(host)
            overlay.setGameRunning(true)
        }
        return overlay
    }

    // The layout comes from the stored touch profile, read off the main thread.
    private fun awaitNode(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun assertR1ReachesTheSink() {
        startOverlay()
        awaitNode("R1")

        rule.onNodeWithText("R1").performTouchInput { down(center) }
        rule.waitForIdle()
        assertEquals(listOf("R1=true"), presses)

        rule.onNodeWithText("R1").performTouchInput { up() }
        rule.waitForIdle()
        assertEquals(listOf("R1=true", "R1=false"), presses)
    }
}
