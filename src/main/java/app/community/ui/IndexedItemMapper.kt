/*
 * Turns a list and an (index, item) transform into an index-only function.
 */
package app.community.ui

private class IndexedItemMapper<T, R>(
    private val transform: (Int, T) -> R,
    private val items: List<T>
) : (Int) -> R {
    override fun invoke(index: Int): R {
        return transform(index, items[index])
    }
}
