/*
 * Shared single-instance callback that ignores its argument and returns null.
 */
package app.subscription

internal object NoOpCallback : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
