/*
 * Indexes the list, throwing if out of range, then returns null.
 */
package app.subscription

internal class PlanOptionEmptyMapper(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
