/*
 * Turns each emitted touch controller profile into an (active controller id, skin id) pair and
 * forwards it downstream, one output per input.
 */
package com.mellemex.uturn.app.shared.game

import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerProfile
import kotlinx.coroutines.flow.FlowCollector

internal class ControllerBindingCollector(private val downstream: FlowCollector<Pair<String, String?>>, private val controllerId: TouchControllerID) : FlowCollector<TouchControllerProfile?> {
                    override suspend fun emit(value: TouchControllerProfile?) {
                        // The fallback applies when the profile is null or has no active id; for
                        // example, a null profile yields (controllerId.name, null).
                        val activeId = value?.activeControllerId ?: controllerId.name
                        // Null when there is no profile, no controller entry for the active id, or
                        // no skin on that entry.
                        val skinId = value?.controllers?.get(activeId)?.skinId
                        downstream.emit(activeId to skinId)
                    }
                }
