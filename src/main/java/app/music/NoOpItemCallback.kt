/*
 * Single instance that ignores its argument and always returns null.
 */
package app.music

object NoOpItemCallback : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
