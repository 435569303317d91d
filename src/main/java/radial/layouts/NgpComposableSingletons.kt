/*
 * Keeps composable lambdas in object properties so that callers get stable lambda instances, each
 * of which forwards to a private composable. baseLeftContent passes its BaseLayoutScope receiver
 * to baseLeft, which draws an empty Box sized to 120f. labelA and labelB differ only in their
 * text.
 */
package radial.layouts

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import radial.BaseLayoutScope
import touchinput.radial.ui.UturnButtonForeground

object NgpComposableSingletons {
    /**
     * Object properties are initialized once, on first access, so every recomposition receives the
     * same lambda instance.
     */
    val baseLeftContent: @Composable BaseLayoutScope.() -> Unit = { baseLeft(this) }
    val labelAContent: @Composable (Boolean) -> Unit = { active -> labelA(active) }
    val labelBContent: @Composable (Boolean) -> Unit = { active -> labelB(active) }

    @Composable
    private fun baseLeft(scope: BaseLayoutScope) {
        // sized is resolved through the scope, which is why the modifier is built inside
        // with(scope).
        Box(modifier = with(scope) { Modifier.sized(120f) })
    }

    @Composable
    private fun labelA(active: Boolean) {
        UturnButtonForeground(
            enabled = active,
            text = "A"
        )
    }

    @Composable
    private fun labelB(active: Boolean) {
        UturnButtonForeground(
            enabled = active,
            text = "B"
        )
    }
}
