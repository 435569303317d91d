/*
 * Returns transform applied to the list element at a numeric index; non-numbers or out-of-range
 * indexes throw.
 */
package com.mellemex.uturn.app.mobile.feature.roms

private class IndexedListItemMapper(
    private val items: List<Any?>,
    private val transform: (Any?) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val index = (value as Number).toInt()
        return transform(items[index])
    }
}
