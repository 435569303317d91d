package app.download2

// Returns null for every item.
object NoOpFunction : (Any?) -> Nothing? {

    /**
     * The Nothing? return type means the only possible result is null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
