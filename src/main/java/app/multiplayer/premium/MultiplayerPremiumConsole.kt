package app.multiplayer.premium

/**
 * iconRes is nullable, so code that reads it must handle a console without an icon: a null
 * iconRes makes the chip draw the shared account icon at 23dp instead of its own 27dp artwork.
 */
data class MultiplayerPremiumConsole(
    val systemId: String,
    val nameRes: Int,
    val iconRes: Int? = null
)
