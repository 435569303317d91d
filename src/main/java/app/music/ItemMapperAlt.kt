/*
 * Index-to-mapped-item adapter that behaves exactly like ItemMapper.
 */
package app.music

class ItemMapperAlt<T, R>(
    private val mapper: (T) -> R,
    private val items: List<T>,
) : (Int) -> R {

    override fun invoke(index: Int): R = mapper(items[index])
}
