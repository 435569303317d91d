package com.mellemex.touchinput.radial.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps a controller profile flow to the radial layout for one controller and orientation,
// using the fallback layout when the profile has none.
class ControllerSettingFlow(
    private val flow: Flow<Any?>,
    private val controllerId: TouchControllerID,
    private val orientation: RadialSettings.Orientation,
    private val fallback: RadialSettings
) : Flow<Any?> {
    /**
     * Every collect call goes through a fresh ControllerSettingCollector, so each subscriber gets
     * its own mapping of the upstream flow.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return flow.collect(
            ControllerSettingCollector(
                collector,
                controllerId,
                orientation,
                fallback
            )
        )
    }
}
