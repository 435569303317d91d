// Stand-in for the Zennonex download library's Logger hook.
package com.zennonex

interface Logger {
    fun log(tag: String = "Zennonex", message: String = "", throwable: Throwable? = null)
}
