package app.sybeno

/** Whether a peer can take part in a game share, as checked before an offer is sent. */
enum class ReadinessState {
    CHECKING,
    READY,
    STORAGE_PERMISSION,
    INSUFFICIENT_SPACE,
    UNSUPPORTED,
    BUSY,
    ALREADY_INSTALLED,
    UNREACHABLE,
}
