package app.music

import kotlin.random.Random

object PlaylistQueueFactory {
    /**
     * The first item always leads the queue. Up to i of the others follow in random order, and a
     * negative i adds none.
     */
    fun buildQueue(items: List<Any?>, i: Int, random: Random = Random.Default): FeaturedMusicSelection {
        // An empty items list throws NoSuchElementException.
        val first = items.first()
        val remaining = items.drop(1)
        return FeaturedMusicSelection(
            first,
            remaining.shuffled(random).take(
                i.coerceAtLeast(0)
            )
        )
    }
}
