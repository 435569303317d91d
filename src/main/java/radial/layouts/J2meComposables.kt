/*
 * Holds ready-made composable lambdas. listLambda shows a JamPad with a no-op input-event callback
 * and jamPadLambda as its content. jamPadLambda takes the PointerHandlerRegistry receiver and
 * hands it to jamPadContent, which places LayoutD and LayoutE in it. emptyLambda ignores its
 * Boolean and draws nothing.
 */
package radial.layouts

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mellemex.touchinput.radial.settings.RadialSettings
import pointer.JamPad
import pointer.PointerHandlerRegistry

object J2meComposables {

    val emptyLambda: @Composable (Boolean) -> Unit = { _ -> }

    val jamPadLambda: @Composable PointerHandlerRegistry.() -> Unit = {
        jamPadContent(this)
    }

    val listLambda: @Composable () -> Unit = {
        j2meListContent()
    }

    @Composable
    private fun j2meListContent() {
        JamPad(onInputEvents = {}, content = jamPadLambda)
    }

    @Composable
    private fun jamPadContent(registry: PointerHandlerRegistry) {
        // Both layouts fill the whole size, and each gets its own new RadialSettings, so LayoutD
        // and LayoutE do not share one settings object.
        registry.LayoutD(
            modifier = Modifier.fillMaxSize(),
            settings = RadialSettings()
        )
        registry.LayoutE(
            modifier = Modifier.fillMaxSize(),
            settings = RadialSettings()
        )
    }

}
