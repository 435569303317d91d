package app.playtime2

import app.playtime.PlayTrackingIdentity

/** One signal a game session sends to the playtime provider ("active", "inactive", "checkpoint", "end"). */
internal data class PlaytimeSignal(
    val identity: PlayTrackingIdentity,
    val signal: String,
    val sequence: Long,
    val elapsedRealtime: Long,
    val wallTimeMillis: Long,
    val bootCount: Int,
)

/** Whether the library's last-played time should follow the signal. */
internal data class SignalResult(val isAccepted: Boolean)
