package ps2.pointer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.mellemex.touchinput.radial.settings.RadialSettings
import contribution.PointerContribution
import org.junit.Assert.assertEquals
import org.junit.Test

class Ps2PointerTrackerTest {
    @Test
    fun pointersDriveTheButtonAndStickUnderThemUntilReleased() {
        val registry = RadialControlRegistry(RadialSettings())
        registry.setBounds("R1", Rect(0f, 0f, 100f, 100f))
        registry.setBounds("LEFT_STICK", Rect(200f, 200f, 400f, 400f))
        val tracker = Ps2PointerTracker()

        tracker.onPointerDown(1L, Offset(50f, 50f), 0L, registry, isSurface = true)
        tracker.onPointerDown(2L, Offset(300f, 300f), 10L, registry, isSurface = true)
        tracker.onPointerDown(3L, Offset(150f, 600f), 20L, registry, isSurface = true)
        // 45 px right of where the stick was grabbed is full deflection (45% of its half width).
        tracker.onPointerMove(2L, Offset(345f, 300f), registry, centerRightStickOnSurface = true)

        assertEquals(
            PointerContribution(pressedKeys = setOf(103), sticks = mapOf(1 to Offset(1f, 0f))),
            tracker.getInputState(registry),
        )
        tracker.onPointerUp(1L)
        tracker.onPointerUp(2L)
        assertEquals(PointerContribution(), tracker.getInputState(registry))
    }
}
