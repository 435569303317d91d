/*
 * Lists a game's split discs by collecting cached files through the coordinator's resolver and
 * database.
 */
package app.launch2

import app.model.Game
import com.mellemex.uturn.app.shared.library.LocalSplitDisc

internal suspend fun Ps2LaunchCoordinator.loadLibrary(game: Game): List<LocalSplitDisc> =
    localSplitDiscResolver.collectCachedFiles(game, database)
