/*
 * Identifies one play session of a game: an optional ROM key, a local key hashed from the system
 * id and file URI, the game id, the engine and a session id. fromGame creates a new identity,
 * writeExtras puts it into an intent, and fromIntent reads it back under the same extra names.
 * Equality covers all five fields, so two sessions of the same game are never equal.
 */
package app.playtime

import android.content.Intent
import app.model.Game
import java.security.MessageDigest
import java.util.UUID

/**
 * The default session id is a new random UUID, so each fromGame call starts a distinct session.
 */
class PlayTrackingIdentity(
    val romKey: String?,
    val localKey: String,
    val gameId: Int,
    val engine: String,
    val sessionId: String = UUID.randomUUID().toString(),
) {
    /**
     * The ROM key is preferred, falling back to the hashed local key.
     */
    val storageKey: String
        get() = romKey ?: localKey

    fun writeExtras(intent: Intent): Intent = intent.apply {
        putExtra("com.mellemex.uturn.playtime.ROM_KEY", romKey)
        putExtra("com.mellemex.uturn.playtime.LOCAL_KEY", localKey)
        putExtra("com.mellemex.uturn.playtime.GAME_ID", gameId)
        putExtra("com.mellemex.uturn.playtime.ENGINE", engine)
        putExtra("com.mellemex.uturn.playtime.SESSION_ID", sessionId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayTrackingIdentity) return false
        return romKey == other.romKey && localKey == other.localKey &&
            gameId == other.gameId && engine == other.engine &&
            sessionId == other.sessionId
    }

    /**
     * This hashes the same five fields equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        var result = romKey?.hashCode() ?: 0
        result = 31 * result + localKey.hashCode()
        result = 31 * result + gameId.hashCode()
        result = 31 * result + engine.hashCode()
        result = 31 * result + sessionId.hashCode()
        return result
    }

    override fun toString(): String =
        "PlayTrackingIdentity(romKey=$romKey, localKey=$localKey, gameId=$gameId, engine=$engine, sessionId=$sessionId)"

    companion object {
        fun fromGame(game: Game, engine: String): PlayTrackingIdentity {
            // A blank or whitespace-only ROM key counts as absent.
            val romKey = game.romKey?.trim()?.takeIf { it.isNotEmpty() }
            val localKey = computeKey(game.systemId, game.fileUri)
            return PlayTrackingIdentity(romKey, localKey, game.id, engine)
        }

        /**
         * The local key, session id and engine are required and must not be blank. The ROM key is
         * optional and trimmed, and a missing game id reads as 0.
         */
        fun fromIntent(intent: Intent?): PlayTrackingIdentity? {
            val source = intent ?: return null
            val localKey = source.getStringExtra("com.mellemex.uturn.playtime.LOCAL_KEY")
                ?.takeIf { it.isNotBlank() } ?: return null
            val sessionId = source.getStringExtra("com.mellemex.uturn.playtime.SESSION_ID")
                ?.takeIf { it.isNotBlank() } ?: return null
            val engine = source.getStringExtra("com.mellemex.uturn.playtime.ENGINE")
                ?.takeIf { it.isNotBlank() } ?: return null
            return PlayTrackingIdentity(
                romKey = source.getStringExtra("com.mellemex.uturn.playtime.ROM_KEY")
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() },
                localKey = localKey,
                gameId = source.getIntExtra("com.mellemex.uturn.playtime.GAME_ID", 0),
                engine = engine,
                sessionId = sessionId,
            )
        }

        // SHA-256 over the normalized system id and file URI, hex encoded.
        fun computeKey(systemId: String, fileUri: String): String {
            // The system id is trimmed and lower-cased, while the URI keeps its case. The NUL
            // separator keeps ("ab", "c") and ("a", "bc") apart.
            val source = "${systemId.trim().lowercase()}\u0000${fileUri.trim()}"
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(source.toByteArray(Charsets.UTF_8))
            // The result is "local:" followed by 64 lowercase hex digits.
            return "local:${digest.joinToString("") { "%02x".format(it) }}"
        }
    }
}
