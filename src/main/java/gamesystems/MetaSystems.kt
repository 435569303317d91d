package gamesystems

import cores.ContentId

/** The system the grid groups a game system under; every system stands as its own group. */
fun metaSystemOf(system: ContentId): ContentId = system
