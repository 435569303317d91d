/*
 * Emits one controller's skin id from each profile, using "uturn-native" when the profile, the
 * controller or its skin id is null.
 */
package com.mellemex.touchinput.radial.settings

import kotlinx.coroutines.flow.FlowCollector

class UTurnNativeCollector(
    private val collector: FlowCollector<Any?>,
    private val controllerId: TouchControllerID
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val profile = value as TouchControllerProfile?
        val skinId = profile?.getController(controllerId)?.skinId ?: "uturn-native"
        return collector.emit(skinId)
    }
}
