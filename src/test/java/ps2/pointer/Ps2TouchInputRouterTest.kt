package ps2.pointer

import com.mellemex.uturn.ps2.Ps2HostTouchOverlay
import com.mellemex.uturn.ps2.Ps2TouchInputSink
import org.junit.Assert.assertEquals
import org.junit.Test

class Ps2TouchInputRouterTest {
    private val calls = mutableListOf<String>()
    private val host = object : Ps2HostTouchOverlay.Host {
        override val touchInputSink = object : Ps2TouchInputSink {
            override fun setButton(button: Ps2TouchInputSink.Button, pressed: Boolean) { calls += "$button=$pressed" }
            override fun setDpad(x: Float, y: Float) { calls += "dpad $x,$y" }
            override fun setStick(stick: Ps2TouchInputSink.Stick, x: Float, y: Float) { calls += "$stick $x,$y" }
            override fun releaseAll() { calls += "releaseAll" }
        }

        override fun openPauseMenu() { calls += "pause" }
    }

    @Test
    fun touchCodesReachThePs2ButtonsOncePerChangeAndMenuReleasesThem() {
        val quickStates = mutableListOf<Boolean>()
        val router = Ps2TouchInputRouter({ host }, { false }, { quickStates += it }, {})

        router.onKey(103, true)
        router.onKey(103, true)
        router.onKey(-10004, true)
        router.onKey(-10004, true)
        router.onStick(1, 2f, -0.5f)
        router.onKey(110, true)

        assertEquals(listOf("R1=true", "LEFT 1.0,-0.5", "releaseAll", "pause"), calls)
        assertEquals(listOf(true), quickStates)
    }
}
