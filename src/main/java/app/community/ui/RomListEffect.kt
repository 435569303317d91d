package app.community.ui

import mvi.MviEffect

/** One-off events of the ROM list detail screen. */
sealed interface RomListEffect : MviEffect {
    data class LoginRequired(val message: String) : RomListEffect

    data class ShowMessage(val message: String) : RomListEffect
}
