/*
 * Applies mapper to the item at an index; invoke truncates any Number, so 3.9 maps items[3].
 */
package app.music

private class IndexedListMapperCopy(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    fun mapIndex(index: Int): Any? = mapper(items[index])
    override fun invoke(index: Any?): Any? = mapIndex((index as Number).toInt())
}
