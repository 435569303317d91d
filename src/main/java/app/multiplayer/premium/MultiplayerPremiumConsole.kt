package app.multiplayer.premium

/**
 * iconRes is nullable, so code that reads it must handle a console without an icon.
 */
data class MultiplayerPremiumConsole(
    val systemId: String,
    val nameRes: Int,
    val iconRes: Int?
)
