/*
 * Stores a maximum player count per game in shared preferences under keys from
 * MaxPlayersKeyFactory, validating counts on read and write. Storage errors are caught, so reads
 * return null and failed writes change nothing.
 */
package app.lan

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.model.Game
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import preferences.SharedPreferencesProvider

internal class MaxPlayersStore @Inject constructor(@ApplicationContext context: Context) {
    private val appContext = context.applicationContext
    /**
     * Lazy, so preferences are first fetched on use, not at injection.
     */
    private val prefs: SharedPreferences by lazy {
        SharedPreferencesProvider.getPreferences(appContext)
    }

    fun isSinglePlayer(game: Game): Boolean {
        // A null romKey becomes empty, which buildKey rejects, so such a game is never
        // single-player.
        val maxPlayers = getMaxPlayers(game.systemId, game.romKey.orEmpty())
        return maxPlayers == 1
    }

    fun getMaxPlayers(
        systemId: String,
        romKey: String,
    ): Int? {
        val key = MaxPlayersKeyFactory.buildKey(systemId, romKey) ?: return null
        return try {
            // A missing key reads as 0, which lies outside 1..64, so absent entries come back as
            // null.
            MaxPlayersKeyFactory.validatePlayerCount(prefs.getInt(key, 0))
        } catch (_: Exception) {
            null
        }
    }

    fun setMaxPlayers(
        systemId: String,
        romKey: String,
        playerCount: Int?,
    ) {
        val key = MaxPlayersKeyFactory.buildKey(systemId, romKey) ?: return
        val validated = MaxPlayersKeyFactory.validatePlayerCount(playerCount)
        try {
            prefs.edit {
                // A null or out-of-range count removes the entry instead of storing it.
                if (validated == null) {
                    remove(key)
                } else {
                    putInt(key, validated)
                }
            }
        } catch (_: Exception) {
            return
        }
    }
}
