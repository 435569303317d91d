/*
 * Maps the list element at an index through the given mapper.
 */
package app.subscription

internal class PlanOptionItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
