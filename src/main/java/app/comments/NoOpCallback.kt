/*
 * Single-argument callback that ignores its input and always returns null.
 */
package app.comments

private object NoOpCallback : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
