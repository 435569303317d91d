/*
 * Maps an index to transform applied to that item; out-of-range indexes throw.
 */
package app.comments

internal class IndexedItemMapper(
    private val items: List<Any?>,
    private val transform: (Any?) -> Any?,
) : (Int) -> Any? {

    fun getItem(value: Int): Any? = transform(items[value])

    override fun invoke(index: Int): Any? = getItem(index)
}
