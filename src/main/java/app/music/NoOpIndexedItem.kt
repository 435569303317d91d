/*
 * Returns null for every index but still reads the item, so a bad index throws.
 */
package app.music

class NoOpIndexedItem(
    private val items: List<Any?>,
) : (Int) -> Nothing? {

    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
