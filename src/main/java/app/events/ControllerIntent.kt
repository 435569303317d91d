/*
 * Defines the intents for controller screens: unbinding one action, restoring defaults, and
 * refreshing.
 */
package app.events

import com.mellemex.uturn.app.shared.input.model.RetroAction

sealed interface ControllerIntent : mvi.MviIntent {
    data class UnbindAction(val action: RetroAction) : ControllerIntent
    data object RestoreDefaults : ControllerIntent
    data object Refresh : ControllerIntent
}
