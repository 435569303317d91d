package app.game

/**
 * icon, artwork and letter are optional and default to null.
 */
data class GunButton(
    val mask: Int,
    val label: Int,
    val icon: Int? = null,
    val artwork: Int? = null,
    val letter: String? = null
)
