/*
 * Maps an index to getContentType of the item there; out-of-range indexes throw.
 */
package app.comments

internal class IndexedContentTypeMapper(
    private val items: List<Any?>,
    private val getContentType: (Any?) -> Any?,
) : (Int) -> Any? {

    fun getItem(value: Int): Any? = getContentType(items[value])

    override fun invoke(index: Int): Any? = getItem(index)
}
