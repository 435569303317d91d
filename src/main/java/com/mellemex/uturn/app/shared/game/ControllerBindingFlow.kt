/*
 * Cold flow that maps an upstream flow of controller profiles to (active controller id, skin id)
 * pairs. Each call to collect starts a fresh upstream collection wrapped in
 * ControllerBindingCollector, so the mapping runs in the collector's coroutine.
 */
package com.mellemex.uturn.app.shared.game

import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ControllerBindingFlow(private val upstream: Flow<TouchControllerProfile?>, private val controllerId: TouchControllerID) : Flow<Pair<String, String?>> {
                override suspend fun collect(collector: FlowCollector<Pair<String, String?>>) {
                    // Upstream completion and errors pass straight through to the caller of
                    // collect.
                    upstream.collect(ControllerBindingCollector(collector, controllerId))
                }
            }
