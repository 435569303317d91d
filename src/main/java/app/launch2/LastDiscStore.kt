/*
 * Remembers, for each system and ROM, the disc number last inserted in a multi-disc game, in a
 * shared-preferences file opened with MODE_MULTI_PROCESS. Saving, reading and clearing all use one
 * key built from normalized system and ROM segments. For the "sdcast" system, reads fall back to
 * an older key made from the raw ROM key, and any value found there is moved to the scoped key.
 */
package app.launch2

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LastDiscStore @Inject constructor(@ApplicationContext context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(
        "multidisc_last_inserted",
        Context.MODE_MULTI_PROCESS
    )

    fun saveLastInserted(systemId: String, romKey: String, disc: Int) {
        // Disc numbers start at 1; zero or negative values are dropped because reads treat 0 as
        // absent.
        if (systemId.isBlank() || romKey.isBlank() || disc <= 0) return
        // commit writes synchronously, unlike the apply calls used by the other methods.
        prefs.edit()
            .putInt(buildKey(systemId, romKey), disc)
            .commit()
    }

    fun getLastInserted(systemId: String, romKey: String): Int? {
        if (systemId.isBlank() || romKey.isBlank()) return null
        val scopedKey = buildKey(systemId, romKey)
        val scopedValue = prefs.getInt(scopedKey, 0).takeIf { it > 0 }
        if (scopedValue != null) return scopedValue

        // Only sdcast has the unscoped legacy key to fall back to.
        if (!systemId.equals("sdcast", ignoreCase = true)) return null

        val legacyValue = prefs.getInt(legacyKey(romKey), 0).takeIf { it > 0 }
        if (legacyValue != null) {
            // Migrate older SDCast-only values into the system-qualified key.
            prefs.edit()
                .putInt(scopedKey, legacyValue)
                .remove(legacyKey(romKey))
                .apply()
            return legacyValue
        }

        return null
    }

    fun clearLastInserted(systemId: String, romKey: String) {
        if (systemId.isBlank() || romKey.isBlank()) return
        val editor = prefs.edit().remove(buildKey(systemId, romKey))
        if (systemId.equals("sdcast", ignoreCase = true)) {
            editor.remove(legacyKey(romKey))
        }
        editor.apply()
    }

    private fun legacyKey(romKey: String) = "last_disc_$romKey"
    private fun buildKey(systemId: String, romKey: String) =
        "last_disc_${normalizeSegment(systemId)}_${normalizeSegment(romKey)}"

    /**
     * Example: " Ab C!" becomes "ab_c_", so ids spelled differently can end up sharing one key.
     */
    private fun normalizeSegment(value: String): String =
        value.trim().lowercase(Locale.ROOT).replace(Regex("[^a-z0-9_-]"), "_")

    private companion object
}
