/*
 * Maps each cached file found for the game to its number.
 */
package app.session2

import app.model.Game

suspend fun GameInteractor.collectGameIds(game: Game): List<Int> {
    return cacheFileFinder.collectCachedFiles(game, retrogradeDatabase).map { it.number }
}
