/*
 * Bundles a game with its core response and a content ID derived from the game's system ID.
 */
package app.launch2

import cores.ContentId
import app.core.CoreResponse
import app.model.Game

data class BaseGameRouteArguments(
    val game: Game,
    val systemCoreConfig: CoreResponse,
) {
    /**
     * Computed once at construction; because it is outside the constructor, data-class equals,
     * copy and toString ignore it.
     */
    val runtimeConfig: ContentId = ContentId.fromId(game.systemId)
}
