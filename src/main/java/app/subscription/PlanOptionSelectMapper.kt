/*
 * Accepts any Number as the index and truncates it to Int. Non-numbers throw ClassCastException.
 */
package app.subscription

internal class PlanOptionSelectMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = mapper(items[(index as Number).toInt()])
}
