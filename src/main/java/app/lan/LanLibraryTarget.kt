/*
 * Pairs a numeric game id with its LAN game candidate; data-class equality compares both.
 */
package app.lan

import com.mellemex.uturn.app.shared.lan.LanGameCandidate

data class LanLibraryTarget(
    val gameId: Int,
    val candidate: LanGameCandidate
)
