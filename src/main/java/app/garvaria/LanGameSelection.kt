package app.garvaria

import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint

/**
 * A local game made ready for LAN play: what peers are offered, the fingerprint both sides must
 * share, and how many players it takes (null when unknown).
 */
data class LanGameSelection(
    val candidate: LanGameCandidate,
    val fingerprint: LanGameFingerprint,
    val playerCount: Int?,
)
