package app.sybeno

/** Where a game-share transfer stands, from preparing the files to its end. */
enum class SharePhase {
    PREPARING,
    WAITING,
    TRANSFERRING,
    VERIFYING,
    IMPORTING,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELED,
}
