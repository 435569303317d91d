package app.playtime2

/** A session's stored state: the last accepted sequence and, while active, since when (elapsed realtime of one boot). */
internal data class SessionState(
    val sequence: Long,
    val active: Boolean,
    val activeSince: Long,
    val bootCount: Int,
    val confirmedActive: Boolean,
)

internal object PlaytimeTransitions {

    /** [next] null ends the session; [committedMillis] is the play time the signal closes. */
    data class Transition(
        val accepted: Boolean,
        val next: SessionState?,
        val committedMillis: Long,
        val updateLastPlayed: Boolean,
    )

    private val rejected = Transition(accepted = false, next = null, committedMillis = 0L, updateLastPlayed = false)

    fun computeTransition(
        state: SessionState?,
        signal: String,
        sequence: Long,
        elapsedRealtime: Long,
        bootCount: Int,
    ): Transition {
        // Signals arrive in sequence order; a repeated or older one is dropped.
        if (state != null && sequence <= state.sequence) return rejected

        // Time since activeSince counts only on the same boot with a clock that did not go back.
        val committed = if (
            state != null && state.active &&
            state.bootCount == bootCount && bootCount != -1 &&
            elapsedRealtime >= state.activeSince
        ) elapsedRealtime - state.activeSince else 0L

        return when (signal) {
            "active", "checkpoint" -> Transition(
                accepted = true,
                next = SessionState(
                    sequence = sequence,
                    active = true,
                    activeSince = elapsedRealtime,
                    bootCount = bootCount,
                    confirmedActive = state?.active == true,
                ),
                committedMillis = committed,
                updateLastPlayed = true,
            )
            "inactive" -> Transition(
                accepted = true,
                next = SessionState(
                    sequence = sequence,
                    active = false,
                    activeSince = elapsedRealtime,
                    bootCount = bootCount,
                    confirmedActive = false,
                ),
                committedMillis = committed,
                updateLastPlayed = committed > 0L,
            )
            "end" -> Transition(accepted = true, next = null, committedMillis = committed, updateLastPlayed = committed > 0L)
            else -> rejected
        }
    }
}
