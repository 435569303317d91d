/*
 * Builds a fixed set of composable slots inside one singleton object, and each slot is a stored
 * lambda that forwards to a matching render function. Ten slots take an active flag and draw a
 * u-turn button foreground with a fixed label. Two slots take a BaseLayoutScope and place an empty
 * Box whose modifier comes from the scope's offset with -120f.
 */
package radial.layouts

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import radial.BaseLayoutScope
import touchinput.radial.ui.drawUturnButtonForeground

// -- Reusable Composable Slots --
// Each slot is created once and shared instead of building a new lambda at every call site.

internal object RadialComposables {
    /**
     * Returns the object itself, so reads through this property reach the same slot instances as
     * direct references.
     */
    val instance: RadialComposables get() = this

    /**
     * The active flag passes unchanged to the render function; the lambda holds no state of its
     * own.
     */
    val slotA: @Composable (Boolean) -> Unit = { active -> renderA(active) }
    /**
     * This slot takes the parent layout scope instead of a flag, so it can only be used where a
     * BaseLayoutScope is available.
     */
    val slotLeftOffsetA: @Composable (BaseLayoutScope) -> Unit = { renderLeftOffsetA(it) }
    val slotX1: @Composable (Boolean) -> Unit = { active -> renderX1(active) }
    val slotX2: @Composable (Boolean) -> Unit = { active -> renderX2(active) }
    val slotY1: @Composable (Boolean) -> Unit = { active -> renderY1(active) }
    val slotY2: @Composable (Boolean) -> Unit = { active -> renderY2(active) }
    val slotLeftOffsetB: @Composable (BaseLayoutScope) -> Unit = { renderLeftOffsetB(it) }
    val slotX3: @Composable (Boolean) -> Unit = { active -> renderX3(active) }
    val slotX4: @Composable (Boolean) -> Unit = { active -> renderX4(active) }
    val slotY3: @Composable (Boolean) -> Unit = { active -> renderY3(active) }
    val slotY4: @Composable (Boolean) -> Unit = { active -> renderY4(active) }
    val slotB: @Composable (Boolean) -> Unit = { active -> renderB(active) }

    @Composable
    fun renderA(active: Boolean) {
        // Only the label differs between the button renderers; active decides how
        // drawUturnButtonForeground draws.
        drawUturnButtonForeground(active = active, label = "A")
    }

    @Composable
    fun renderLeftOffsetA(parentScope: BaseLayoutScope) {
        // The Box has no content, so its only effect is the placement the scope's offset gives to
        // a plain Modifier.
        Box(modifier = parentScope.offset(Modifier, -120f))
    }

    @Composable
    fun renderX1(active: Boolean) {
        drawUturnButtonForeground(active = active, label = "X1")
    }

    @Composable
    fun renderX2(active: Boolean) {
        drawUturnButtonForeground(active = active, label = "X2")
    }

    @Composable
    fun renderY1(active: Boolean) {
        drawUturnButtonForeground(active = active, label = "Y1")
    }

    @Composable
    fun renderY2(active: Boolean) {
        drawUturnButtonForeground(active = active, label = "Y2")
    }

    @Composable
    fun renderLeftOffsetB(parentScope: BaseLayoutScope) {
        // Same body as renderLeftOffsetA, so editing one leaves the other unchanged.
        Box(modifier = parentScope.offset(Modifier, -120f))
    }

    @Composable
    fun renderX3(active: Boolean) {
        drawUturnButtonForeground(active = active, label = "X3")
    }

    @Composable
    fun renderX4(active: Boolean) {
        drawUturnButtonForeground(active = active, label = "X4")
    }

    @Composable
    fun renderY3(active: Boolean) {
        drawUturnButtonForeground(active = active, label = "Y3")
    }

    @Composable
    fun renderY4(active: Boolean) {
        drawUturnButtonForeground(active = active, label = "Y4")
    }

    @Composable
    fun renderB(active: Boolean) {
        drawUturnButtonForeground(active = active, label = "B")
    }
}
