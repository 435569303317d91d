package app.garvaria

/** The steps of a LAN lobby: preparing, searching for a peer, inviting, connecting, ready or failed. */
enum class LanLobbyPhase {
    PREPARING,
    SEARCHING,
    INVITING,
    CONNECTING,
    READY,
    FAILED,
}
