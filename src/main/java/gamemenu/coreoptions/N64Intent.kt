/*
 * Lists the intents that N64SettingsViewModel dispatches in onIntent: editing, resetting, saving
 * or discarding the settings draft, reloading, and watching connected gamepads.
 */
package gamemenu.coreoptions

import mvi.MviIntent

/** Intents handled by [N64SettingsViewModel]. */
sealed interface N64Intent : MviIntent {
    data object N64Reload : N64Intent
    data object N64Reset : N64Intent
    /**
     * When global is true, the draft is saved for all games instead of this one.
     */
    data class N64Save(val global: Boolean) : N64Intent
    data object N64Discard : N64Intent
    data class N64Change(
        val key: String,
        val value: String,
    ) : N64Intent
    /**
     * Ids not in EmulatorOptions.presetNames leave the draft unchanged.
     */
    data class N64Profile(val id: String) : N64Intent

    /** Starts collecting the connected gamepads. */
    data object ObserveGamePads : N64Intent
}
