package gamesystems

import cores.ContentId
import library.MetaSystemId

/** The (meta) system the grid groups a game system under: the one whose games include it (FBNeo's under MAME 2003-Plus), else itself. */
fun metaSystemOf(system: ContentId): ContentId =
    MetaSystemId.values().firstOrNull { it.system != system && system in it.games }?.system ?: system
