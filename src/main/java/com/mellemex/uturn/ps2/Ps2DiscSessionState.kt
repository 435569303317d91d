/*
 * Read-only view of the disc session returned by the bridge's snapshot.
 */
package com.mellemex.uturn.ps2

data class Ps2DiscSessionState(
    val canonicalRomKey: String,
    val expectedDiscCount: Int,
    val currentDisc: Int,
    val discs: List<Ps2DiscState>
)
