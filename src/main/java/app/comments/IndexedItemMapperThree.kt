/*
 * Maps an index to getKey of the item there; invoke just calls getItem.
 */
package app.comments

internal class IndexedItemMapperThree(
    private val items: List<Any?>,
    private val getKey: (Any?) -> Any?,
) : (Int) -> Any? {

    fun getItem(value: Int): Any? = getKey(items[value])

    override fun invoke(index: Int): Any? = getItem(index)
}
