/*
 * Maps each emitted controller profile to one controller's radial layout for one orientation and
 * forwards it. A null profile, controller or layout yields the fallback instead.
 */
package com.mellemex.touchinput.radial.settings

import kotlinx.coroutines.flow.FlowCollector

class ControllerSettingCollector(
    private val collector: FlowCollector<Any?>,
    private val controllerId: TouchControllerID,
    private val orientation: RadialSettings.Orientation,
    private val fallback: RadialSettings
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value passes through, but a non-null value that is not a TouchControllerProfile
        // throws at this cast.
        val profile = value as TouchControllerProfile?
        val layout = profile?.getController(controllerId)?.getLayout(orientation) ?: fallback
        return collector.emit(layout)
    }
}
