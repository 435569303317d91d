/*
 * Describes a multi-disc PS2 game, its expected disc count and local images.
 */
package com.mellemex.uturn.ps2

data class Ps2DiscManifest(
    val canonicalRomKey: String,
    val expectedDiscCount: Int,
    val initialDisc: Int,
    val discs: List<Ps2DiscManifestEntry>
)
