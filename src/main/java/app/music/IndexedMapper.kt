package app.music

/**
 * Maps positions back through the original mapper and backing list.
 */
class IndexedMapper(
    private val mapper: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An out-of-range position throws before the mapper runs.
     */
    fun mapItem(position: Int): Any? = mapper(items[position])
    override fun invoke(position: Int): Any? = mapItem(position)
}
