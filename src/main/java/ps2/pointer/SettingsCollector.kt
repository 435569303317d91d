/*
 * Forwards each value from an untyped flow to a RadialSettings collector, casting it first; a
 * non-RadialSettings value throws ClassCastException.
 */
package ps2.pointer

import com.mellemex.touchinput.radial.settings.RadialSettings
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsCollector(
    private val output: FlowCollector<RadialSettings>
) : FlowCollector<Any?> {
    override suspend fun emit(input: Any?) {
        val settings = input as RadialSettings
        output.emit(
            value = settings
        )
    }
}
