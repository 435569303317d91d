package app.bios

import app.systems.GameSystem

data class Bios(
    val libretroFileName: String,
    val md5: String,
    val description: String,
    val systemID: GameSystem,
    val externalCRC32: String? = null,
    val externalName: String? = null,
) {
    /**
     * Falls back to libretroFileName when no external name is set.
     */
    val externalNameOrFileName: String
        get() = externalName ?: libretroFileName
}

/** The BIOS settings screen names a known BIOS file an entry. */
typealias BiosEntry = Bios
