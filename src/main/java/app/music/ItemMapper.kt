/*
 * Turns an item mapper into an index lookup; an out-of-range index throws.
 */
package app.music

class ItemMapper<T, R>(
    private val mapper: (T) -> R,
    private val items: List<T>,
) : (Int) -> R {

    override fun invoke(index: Int): R = mapper(items[index])
}
