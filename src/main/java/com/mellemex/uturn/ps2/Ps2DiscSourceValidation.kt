/*
 * Rejects a PS2 disc source before launch by throwing IllegalArgumentException for archives,
 * downloaded server error pages, and CHD files whose header is short or malformed.
 */
package com.mellemex.uturn.ps2

import java.nio.ByteBuffer
import java.nio.ByteOrder

internal fun validatePs2DiscHeader(
    header: ByteArray,
    size: Long,
    extension: String,
) {
    if (extension in arrayOf("zip", "7z", "rar")) throw IllegalArgumentException("Extract the PS2 disc image before launching it.")
    val firstBytes = header.decodeToString().trim().lowercase()
    val serverText = listOf("<html", "<!doctype html", "<?xml", "{\"error\"")
    if (serverText.any { firstBytes.startsWith(it) }) throw IllegalArgumentException("The PS2 file contains a server error document. Restart its download.")
    if (extension != "chd") return
    val chd = "MComprHD".toByteArray()
    // Requiring at least 16 bytes keeps the reads at offsets 8 and 12 inside the array.
    require(header.size >= 16 && header.copyOfRange(0, chd.size).contentEquals(chd)) { "The PS2 CHD header is invalid or incomplete. Restart its download." }
    val headerBytes = ByteBuffer.wrap(header).order(ByteOrder.BIG_ENDIAN)
    // Header version at offset 12 selects the expected header length at offset 8.
    val expectedBytes = mapOf(3 to 120, 4 to 108, 5 to 124)[headerBytes.getInt(12)]
    // For example, version 5 needs a length field of 124 and a file of at least 124 bytes.
    require(expectedBytes != null && headerBytes.getInt(8) == expectedBytes && size >= expectedBytes) {
        "The PS2 CHD header is invalid or incomplete. Restart its download."
    }
}
