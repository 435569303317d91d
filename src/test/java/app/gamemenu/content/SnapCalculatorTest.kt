package app.gamemenu.content

import app.ds.emulator.PaperRect
import org.junit.Assert.assertEquals
import org.junit.Test

class SnapCalculatorTest {
    private val other = PaperRect(0.5f, 0.7f, 0.6f)

    private fun snap(placement: PaperRect, active: DsSnapState) =
        snapPlacement(placement, other, 1f, 0.03f, 0.03f, 0.05f, 0.05f, active)

    @Test
    fun screenSnapsToGuidesAndHoldsItsTargetUntilReleased() {
        val first = snap(PaperRect(0.47f, 0.2f, 0.52f), DsSnapState())
        // Width snaps to half the view, the left edge to the other screen's left edge, the top
        // edge to the top of the view.
        assertEquals(0.45f, first.placement.x, 1e-4f)
        assertEquals(0.1875f, first.placement.y, 1e-4f)
        assertEquals(0.5f, first.placement.width, 1e-4f)
        assertEquals(0.2f, first.state.targetX!!, 1e-4f)
        assertEquals(0f, first.state.targetY!!, 1e-4f)

        // Dragged on, the held edge target still wins over the nearer centre guide...
        assertEquals(0.45f, snap(PaperRect(0.49f, 0.2f, 0.5f), first.state).placement.x, 1e-4f)
        // ...which a fresh drag snaps to.
        assertEquals(0.5f, snap(PaperRect(0.49f, 0.2f, 0.5f), DsSnapState()).placement.x, 1e-4f)
    }
}
