package app.music

/** Maps any item to null. */
object NullInvoker : (Any?) -> Nothing? {
    /**
     * Every input, including null, gives null.
     */
    override fun invoke(input: Any?): Nothing? = null
}
