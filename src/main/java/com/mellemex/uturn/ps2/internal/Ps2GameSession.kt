/*
 * Identifies one running game and builds its save-state path; for example, serial ABC, crc 255 and
 * slot 3 give sstates/ABC (000000FF).03.p2s.
 */
package com.mellemex.uturn.ps2.internal

import java.io.File
import java.util.Locale

internal data class Ps2GameSession(
    val path: String?,
    val serial: String,
    val title: String,
    val crc: Int,
) {
    fun stateFile(dataDirectory: String, slot: Int): File {
        // Slots outside 0..10 throw IllegalArgumentException.
        require(slot in 0..10)
        return File(
            dataDirectory,
            "sstates/$serial (${String.format(Locale.US, "%08X", crc)}).${
                String.format(Locale.US, "%02d", slot)
            }.p2s",
        )
    }
}
