/*
 * Pairs a RetroAction with whether it is pressed or released.
 */
package com.mellemex.uturn.app.shared.input.model

data class LogicalEvent(
    val action: RetroAction,
    val pressed: Boolean,
)
