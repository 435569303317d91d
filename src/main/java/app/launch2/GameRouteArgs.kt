/*
 * Rebuilds the game route arguments from a SavedStateHandle, using the GAME and
 * EXTRA_SYSTEM_CORE_CONFIG keys, and throws IllegalArgumentException naming whichever key is
 * absent.
 */
package app.launch2

import androidx.lifecycle.SavedStateHandle
import app.core.CoreResponse
import app.model.Game

fun SavedStateHandle.getBaseGameRouteArguments(): BaseGameRouteArguments {
    val game = get<Game>("GAME")
        ?: throw IllegalArgumentException("Missing game argument: GAME")
    val systemCoreConfig = get<CoreResponse>("EXTRA_SYSTEM_CORE_CONFIG")
        ?: throw IllegalArgumentException("Missing core configuration: EXTRA_SYSTEM_CORE_CONFIG")
    return BaseGameRouteArguments(game, systemCoreConfig)
}
