/*
 * A callback that ignores its argument and always returns null.
 */
package app.music

private object NoOpPlatformCallback : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
