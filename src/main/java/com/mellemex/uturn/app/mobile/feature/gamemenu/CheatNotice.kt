package com.mellemex.uturn.app.mobile.feature.gamemenu

/**
 * Notice the PSP cheats page shows after a cheat change.
 */
sealed interface CheatNotice {
    data object DisableAll : CheatNotice

    data class Imported(val imported: Int, val conflicts: Int) : CheatNotice
}
