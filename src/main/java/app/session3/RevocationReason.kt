package app.session3

/** Why the server no longer accepts the session. */
enum class RevocationReason { SIGNED_IN_ELSEWHERE }
