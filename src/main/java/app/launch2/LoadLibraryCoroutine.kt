package app.launch2

import app.model.Game

/**
 * Collects the game's cached files, looked up through the coordinator's database.
 */
private suspend fun Ps2LaunchCoordinator.loadLibrary(game: Game): List<LocalCacheFile> =
    localSplitDiscResolver.collectCachedFiles(game, database)
