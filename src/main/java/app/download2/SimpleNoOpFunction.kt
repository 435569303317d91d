package app.download2

// Returns null for every item.
object SimpleNoOpFunction : (Any?) -> Nothing? {

    /**
     * Declared Nothing?, so every input, including null, yields null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
