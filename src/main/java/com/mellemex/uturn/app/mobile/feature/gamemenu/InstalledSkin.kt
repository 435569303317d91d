package com.mellemex.uturn.app.mobile.feature.gamemenu

import mvi.MviEffect

/**
 * One-off effects of the PSP game menu's view model.
 */
sealed interface InstalledSkin : MviEffect {
    data object ShowLoading : InstalledSkin

    data object HideLoading : InstalledSkin

    data object CloseMenu : InstalledSkin

    data object OperationFailed : InstalledSkin

    /** A state operation succeeded with a warning code. */
    data class Warning(val code: String) : InstalledSkin
}
