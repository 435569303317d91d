/*
 * Derives a fixed-format preference key from a system id and a ROM key, and limits player counts
 * to 1 through 64.
 */
package app.lan

import java.security.MessageDigest

internal object MaxPlayersKeyFactory {
    private const val MIN_PLAYERS = 1
    private const val MAX_PLAYERS = 64

    fun buildKey(
        systemId: String,
        romKey: String,
    ): String? {
        val system = systemId.trim().lowercase()
        val key = romKey.trim()
        // The system id is lowercased before the checks, so "NES " and "nes" share a key.
        if (system.isEmpty() || system.length > 40 || key.isEmpty() || key.length > 192) {
            return null
        }
        // Length prefixes keep pairs apart: ("ab","c") gives "2:ab1:c" while ("a","bc") gives
        // "1:a2:bc".
        val canonical = "${system.length}:$system${key.length}:$key"
        val digest = MessageDigest.getInstance("SHA-256").digest(canonical.toByteArray())
        val encoded = buildString {
            for (byte in digest) {
                // Each byte becomes two lowercase hex digits, so the 32-byte digest yields 64
                // characters.
                append("%02x".format(byte.toInt() and 0xff))
            }
        }
        return "lan_max_players_v1_$encoded"
    }

    fun validatePlayerCount(playerCount: Int?): Int? = playerCount?.takeIf { it in MIN_PLAYERS..MAX_PLAYERS }
}
