package feature.gamemenu.n64

// Content type provider that gives every settings row the same (null) content type.
internal object NoOpItemHandler : (Any?) -> Nothing? {
    /**
     * Returning null for every row puts all rows under one content type, so any row's slot can be
     * reused for another.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
