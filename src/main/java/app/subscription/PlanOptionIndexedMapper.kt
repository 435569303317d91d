/*
 * Passes both the index and its list element to the mapper, returning its result.
 */
package app.subscription

internal class PlanOptionIndexedMapper(
    private val mapper: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(index, items[index])
}
