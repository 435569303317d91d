package gamemenu.coreoptions

import mvi.MviEffect

/** One-off effects of [N64SettingsViewModel]. */
sealed interface ConnectionHealth : MviEffect {
    /** The draft was saved; [changed] tells whether it differed from the loaded values. */
    data class Saved(val changed: Boolean) : ConnectionHealth
}

/** Changes to the list of connected gamepads. */
sealed interface ListMutation {
    data class ItemCount(val count: Int) : ListMutation
}
