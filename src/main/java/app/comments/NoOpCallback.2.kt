package app.comments

/**
 * Ignores its argument and always returns null.
 */
private object NoOpCallback : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
