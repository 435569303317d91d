/*
 * Stores one string per game in SharedPreferences. Every read and write holds a shared mutex and
 * runs on the injected IO dispatcher, so calls on the same instance never overlap. Keys are built
 * from the system directory name and profile file key through BriveLinConfigs.preferenceKey.
 */
package brivelin

import javax.inject.Inject
import com.mellemex.uturn.app.di.IoDispatcher
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.touch.TouchProfileGameKey

/**
 * Persists the user's per-game on-screen peripheral picks in [preferences],
 * one entry per game under [BriveLinConfigs.preferenceKey].
 */
class TouchShootingStore @Inject constructor(
    private val preferences: SharedPreferences,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    private val mutex = Mutex()

    /**
     * Joins the two parts with an underscore before prefixing. For example, "snes" and "abc"
     * become "touch_shooting_v1_snes_abc".
     */
    private fun preferenceKey(gameKey: TouchProfileGameKey) = BriveLinConfigs.preferenceKey("${gameKey.systemDirectoryName}_${gameKey.profileFileKey}")

    /**
     * Returns null when nothing has been stored for the game.
     */
    suspend fun readChoice(gameKey: TouchProfileGameKey): String? =
        mutex.withLock {
            withContext(ioDispatcher) {
                // A value stored with another type makes the read throw
                // ClassCastException; fall back to "off" instead of crashing.
                try {
                    preferences.getString(preferenceKey(gameKey), null)
                } catch (e: ClassCastException) {
                    "off"
                }
            }
        }

    suspend fun saveChoice(
        gameKey: TouchProfileGameKey,
        choice: String,
    ) {
        mutex.withLock {
            withContext(ioDispatcher) {
                // commit writes synchronously and returns false on failure. That failure is only
                // logged, so the caller gets no error and a later read still sees the old value.
                val written =
                    preferences.edit()
                        .putString(preferenceKey(gameKey), choice)
                        .commit()
                if (!written) {
                    Timber.w("Could not persist the per-game touch-shooting choice")
                }
            }
        }
    }
}
