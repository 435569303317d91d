package com.mellemex.uturn.ps2

/** A one-based PS2 disc number and its image path. */
data class Ps2DiscManifestEntry(val number: Int, val path: String)
