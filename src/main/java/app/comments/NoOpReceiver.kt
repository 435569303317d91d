/*
 * Function object that ignores its argument and always returns null.
 */
package app.comments

private object NoOpReceiver : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
