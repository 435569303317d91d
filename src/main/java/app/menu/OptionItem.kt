package app.menu

import java.io.Serializable

/** A core option as a menu lists it: its key and the string resource of its title. */
data class OptionItem(
    val key: String,
    val labelRes: Int,
) : Serializable
