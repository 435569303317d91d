package com.mellemex.uturn.app.mobile.feature.gamemenu.ds

import android.graphics.RectF
import android.view.InputDevice
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.viewinterop.AndroidView
import app.ds.emulator.DsMenuSnapshot
import com.mellemex.uturn.ds.DsEngineSettings
import com.mellemex.uturn.ds.OverlayController
import com.mellemex.uturn.ds.TouchInputSink
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DsTouchOverlayViewTest {
    @get:Rule val rule = createComposeRule()

    private val calls = mutableListOf<String>()
    private var dsScreen = RectF()
    private val host = object : OverlayController.OverlayHost {
        private val sink = object : TouchInputSink {
            override fun setDpad(x: Float, y: Float) { calls += "dpad $x,$y" }
            override fun setButton(button: TouchInputSink.TouchButton, pressed: Boolean) { calls += "$button=$pressed" }
            override fun setStylus(x: Int, y: Int, touching: Boolean) { calls += "stylus $x,$y,$touching" }
            override fun setMicrophone(enabled: Boolean) { calls += "mic=$enabled" }
            override fun setFastForward(enabled: Boolean) { calls += "ff=$enabled" }
            override fun releaseAll() { calls += "releaseAll" }
        }

        override fun getScreenRect() = dsScreen
        override fun getPendingFrame(): DsMenuSnapshot? = null
        override fun getPendingInput(player: Int, enabled: Boolean): DsMenuSnapshot? = null
        override fun getFrameForSlot(settings: DsEngineSettings): DsMenuSnapshot? = null
        override fun getTouchInputSink(): TouchInputSink = sink
        override fun isInputActive(button: Int) = false
        override fun isInputPressed(button: Int) = false
        override fun pauseEmulation() = Unit
        override fun saveZalriLix() = Unit
        override fun loadZalriLix() = Unit
        override fun resumeEmulation() = Unit
        override fun setZalriLixPaused(value: Boolean) = Unit
        override fun openPauseMenu() { calls += "pause" }
    }

    @Test
    fun touchingAPadButtonPressesItsDsButtonOnceUntilReleased() {
        rule.setContent {
            AndroidView(factory = { context ->
                DsTouchOverlayView(context).apply {
                    bindHost(host)
                    setGameRunning(true)
                }
            })
        }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("A").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("A").performTouchInput { down(center) }
        rule.onNodeWithText("A").performTouchInput { moveBy(percentOffset(0.1f, 0f)) }
        rule.onNodeWithText("A").performTouchInput { up() }
        rule.waitForIdle()

        assertEquals(listOf("A=true", "A=false"), calls)
    }

    @Test
    fun aTouchOnTheDsScreenMovesTheStylusInDsPixelsUntilLifted() {
        dsScreen = RectF(100f, 0f, 612f, 384f)
        val view = DsTouchOverlayView(ApplicationProvider.getApplicationContext())
        view.bindHost(host)
        view.setGameRunning(true)
        calls.clear()

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 356f, 192f))
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 700f, 192f))
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 700f, 192f))

        assertEquals(listOf("stylus 127,95,true", "stylus 0,0,false", "stylus 0,0,false"), calls)
    }

    private fun touch(action: Int, x: Float, y: Float) =
        MotionEvent.obtain(0L, 0L, action, x, y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
}
