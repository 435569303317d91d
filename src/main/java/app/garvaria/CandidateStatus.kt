package app.garvaria

/** What a nearby player reports about the selected game. */
enum class CandidateStatus {
    CHECKING,
    HAS_GAME,
    MISSING_GAME,
    UNREACHABLE,
}
