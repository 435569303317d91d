/*
 * Lazily maps an upstream profile flow to skin ids for one controller. Each collect call wraps the
 * downstream collector in a new UTurnNativeCollector.
 */
package com.mellemex.touchinput.radial.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UTurnNativeFlow(
    private val flow: Flow<Any?>,
    private val controllerId: TouchControllerID
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return flow.collect(
            UTurnNativeCollector(
                collector,
                controllerId
            )
        )
    }
}
