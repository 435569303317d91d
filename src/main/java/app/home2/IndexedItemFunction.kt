/*
 * Turns an index-only call into itemContent(index, items[index]) and returns its result, so an
 * index outside items throws.
 */
package app.home2

internal class IndexedItemFunction(
    private val itemContent: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    fun itemAt(index: Int): Any? = itemContent(index, items[index])

    override fun invoke(index: Int): Any? = itemAt(index)
}
