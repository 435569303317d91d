package app.coreoptions

/**
 * One libretro core option: its key and the chosen value.
 */
data class CoreVariable(
    val key: String,
    val value: String,
) : java.io.Serializable
