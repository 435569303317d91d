/*
 * Adapts a collector of nullable RadialSettings so it can receive untyped values, casting each one
 * before passing it on.
 */
package app.gamemenu.content

import com.mellemex.touchinput.radial.settings.RadialSettings
import kotlinx.coroutines.flow.FlowCollector

class SettingsEmitter(
    private val collector: FlowCollector<RadialSettings?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value as RadialSettings?)
    }
}
