/*
 * Returns transform applied to the list element at the given numeric index; toInt truncates
 * fractional numbers.
 */
package com.mellemex.uturn.app.mobile.feature.roms

private class ListItemMapper(
    private val items: List<Any?>,
    private val transform: (Any?) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val index = (value as Number).toInt()
        return transform(items[index])
    }
}
