/*
 * Forwards, for each emitted profile, whatever the settings manager's resolveProfiles returns for
 * that profile and the fixed key. The same profile is passed in both profile positions.
 */
package com.mellemex.touchinput.radial.settings

import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager as RadialSettingsRepository

import kotlinx.coroutines.flow.FlowCollector

class SettingsMapCollector(
    private val collector: FlowCollector<Any?>,
    private val settings: RadialSettingsRepository,
    private val key: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null passes through, but any other non-profile value throws here.
        val profile = value as TouchControllerProfile?
        return collector.emit(settings.resolveProfiles(profile, key, profile))
    }
}
