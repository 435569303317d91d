/*
 * Keeps the first item as the lead and picks up to i of the rest in random order. For example,
 * five items with i = 2 give the first item plus two of the other four, and a negative i gives
 * none.
 */
package app.music

import kotlin.random.Random

object PlaylistQueueFactory {
    fun <T> buildQueue(items: List<T>, i: Int, random: Random = Random.Default): FeaturedMusicSelection<T> {
        // first() throws NoSuchElementException when items is empty.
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
