/*
 * Turns an index into an item key by applying transform to that item.
 */
package app.music

class AlbumKeyLookup(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return transform(items[(index as Number).toInt()])
    }
}
