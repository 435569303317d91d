/*
 * Declares a sealed set of three actions, each carrying a romId, so a when over them can be
 * exhaustive.
 */
package com.mellemex.uturn.app.mobile.feature.roms

sealed interface RomDetailAction {
    data class Load(val romId: String) : RomDetailAction
    data class LoadSimilar(
        val romId: String,
        val platformId: String?,
        val genresRaw: Any?,
    ) : RomDetailAction
    data class Retry(val romId: String) : RomDetailAction
}
