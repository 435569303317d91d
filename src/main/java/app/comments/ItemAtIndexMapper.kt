/*
 * Maps an index to transform(items[index]); out-of-range indices throw.
 */
package app.comments

private class ItemAtIndexMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
