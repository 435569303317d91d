/*
 * Wraps an upstream flow so that each collection runs it through a fresh SettingsMapCollector,
 * which emits resolveProfiles results for the stored key. Nothing runs until collect is called.
 */
package com.mellemex.touchinput.radial.settings

import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager as RadialSettingsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsMapFlow(
    private val flow: Flow<Any?>,
    private val settings: RadialSettingsRepository,
    private val key: String
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return flow.collect(
            SettingsMapCollector(
                collector,
                settings,
                key
            )
        )
    }
}
