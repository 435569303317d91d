package app.flow.mapping

/** Turns a stored string setting into the value its reader uses. */
fun interface SettingsMapper {
    fun map(value: String): Any?
}
