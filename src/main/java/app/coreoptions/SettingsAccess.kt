/*
 * Builds per-game settings storage keys. storageKeyFor prefers the trimmed ROM key over the file
 * URI, and hashKey turns that key into a fixed-width SHA-256 name.
 */
package app.coreoptions

import java.security.MessageDigest

object SettingsAccess {
  data class Stored(
    val profile: String,
    val presentation: String,
    val values: Map<String, String>
  )

  fun storageKeyFor(game: app.model.Game): String {
    val normalized = game.romKey?.trim()?.takeIf { it.isNotEmpty() }
    return if (normalized != null) {
      "rom:$normalized"
    } else {
      "local:${game.fileUri}"
    }
  }

  fun hashKey(gameKey: String): String {
    require(gameKey.isNotBlank())
    val digest = MessageDigest.getInstance("SHA-256").digest(gameKey.toByteArray(Charsets.UTF_8))
    // Every result is the prefix, then 64 lowercase hex digits, then an underscore.
    return "n64_game_v1_${digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }}_"
  }
}
