package com.mellemex.uturn.app.shared.j2me

import androidx.annotation.Keep

/**
 * One downloadable build of a Java game: its files, their checksum and size, and the display
 * profile it wants. Read from the catalogue and stored inside the game's JSON payload.
 */
@Keep
data class J2meVariant(
    val id: String,
    val jarPath: String? = null,
    val jadPath: String? = null,
    val sha256: String? = null,
    val sizeBytes: Long? = null,
    val width: Double? = null,
    val height: Double? = null,
    val orientation: String? = null,
    val fpsLimit: Double? = null,
    val deviceProfile: String? = null,
    val midletClass: String? = null,
    val systemProperties: Any? = null,
)
