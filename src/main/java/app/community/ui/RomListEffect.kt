package app.community.ui

import mvi.MviEffect

/** One-off events of the ROM list detail screen. */
sealed interface RomListEffect : MviEffect {
    val message: String

    data class LoginRequired(override val message: String) : RomListEffect

    data class ShowMessage(override val message: String) : RomListEffect
}
