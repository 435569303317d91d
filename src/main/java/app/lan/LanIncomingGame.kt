package app.lan

/** An invitation from a nearby player for a game installed here: the invitation's id and the local game's id. */
data class LanIncomingGame(
    val invitationId: String,
    val gameId: Int,
)
