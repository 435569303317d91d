package app.community.ui

import mvi.MviEffect

/** One-off events of the profile comments screen. */
sealed interface ProfileCommentsEffect : MviEffect {
    data class ShowLoginRequired(val message: String) : ProfileCommentsEffect

    data class ShowToast(val message: String) : ProfileCommentsEffect
}
