/*
 * Validates a save state's header and reports either that it was made with HLE or the SHA-256 of
 * the firmware bytes it embeds. Each header check returns null on a mismatch, so callers treat the
 * state as unreadable.
 */
package app.bios

import java.security.MessageDigest

/**
 * Parses the BIOS identity stored in a v4 pcsx-rearmed save state.
 */
object SaveStateParser {
    data class Identity(
        val hle: Boolean,
        val romSha256: String?,
    )

    fun parseIdentity(state: ByteArray): Identity? {
        /**
         * 0x28_9025 equals 0x20_9025 + 0x08_0000, the end of the hashed region, so the digest
         * below never reads past the array.
         */
        if (state.size < 0x28_9025) return null
        /**
         * The nine magic bytes must appear starting at offset 0.
         */
        if (!stateMagic.indices.all { state[it] == stateMagic[it] }) return null
        val sdkVersion = state.littleInt(32)
        /**
         * The unsigned literal is converted to its signed Int bits because littleInt returns a
         * signed value. For example, bytes 06 00 41 8b read as 0x8b410006, which is a negative
         * Int.
         */
        if (sdkVersion != 0x8b41_0006u.toInt()) return null
        val hleFlag = state[36].toInt()
        /**
         * Any byte other than 0 or 1 rejects the state.
         */
        if (hleFlag !in 0..1) return null
        if (hleFlag == 1) return Identity(hle = true, romSha256 = null)

        // SHA-256 of the 512 KiB BIOS image embedded in the state
        val digest = MessageDigest.getInstance("SHA-256")
        /**
         * 0x08_0000 is 524288 bytes, the same size isBiosFile requires.
         */
        digest.update(state, 0x20_9025, 0x08_0000)
        return Identity(hle = false, romSha256 = digest.digest().toHex())
    }

    /**
     * Assembles four bytes with the lowest first; masking with 0xff stops sign extension.
     */
    private fun ByteArray.littleInt(offset: Int): Int =
        (this[offset].toInt() and 0xff) or
            ((this[offset + 1].toInt() and 0xff) shl 8) or
            ((this[offset + 2].toInt() and 0xff) shl 16) or
            ((this[offset + 3].toInt() and 0xff) shl 24)

    /**
     * Gives two lowercase digits per byte: byte -1 becomes "ff" and 10 becomes "0a", so a 32-byte
     * SHA-256 gives 64 characters.
     */
    fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it.toInt() and 0xff) }

    private val stateMagic = "STv4 PCSX".toByteArray(Charsets.US_ASCII)
}
