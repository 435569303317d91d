/*
 * Maps an index to transform applied to the item there; an out-of-range index throws.
 */
package app.download2

class SimpleIndexedItemTransform(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = transform(items[index])
}
