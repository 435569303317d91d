/*
 * Uses the same key scheme as SettingsAccess, and only the hashKey prefix differs. A blank ROM key
 * falls back to the file URI, and blank input to hashKey throws IllegalArgumentException.
 */
package app.coreoptions

import java.security.MessageDigest

object SettingsKeys {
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
    return "pcsx_game_v1_${digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }}_"
  }
}
