/*
 * A function that ignores its argument and always returns null.
 */
package com.mellemex.uturn.app.mobile.feature.roms

private object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
