/*
 * Adapts a two-argument mapper into an index lookup that also passes the index.
 */
package app.music

class IndexedItemMapper<T, R>(
    private val mapper: (Int, T) -> R,
    private val items: List<T>,
) : (Int) -> R {

    override fun invoke(index: Int): R = mapper(index, items[index])
}
