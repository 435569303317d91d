/*
 * Returns transform of the element at an index; bad indices throw.
 */
package app.comments

private class ItemAtIndexLookup(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
