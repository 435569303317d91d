/*
 * Keeps positive integers per ROM key and slot number in a private shared-preferences file. Reads
 * and writes build the same key through slotKey, so they always meet at the same entry.
 */
package app.launch2

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

class PelvelinStateStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("pelvelin_state_disc.v1", Context.MODE_PRIVATE)

    fun readSlot(canonicalRomKey: String, slot: Int): Int? {
        // A blank key or a slot outside 0 through 9 is treated as nothing stored.
        if (canonicalRomKey.isBlank() || slot !in SLOT_RANGE) return null
        // A stored 0 and an absent entry both read back as null.
        return prefs.getInt(slotKey(canonicalRomKey, slot), 0).takeIf { it > 0 }
    }

    fun writeSlot(canonicalRomKey: String, slot: Int, value: Int) {
        // Non-positive values are ignored, so this method never stores 0 or less over an existing
        // slot.
        if (canonicalRomKey.isBlank() || slot !in SLOT_RANGE || value <= 0) return
        prefs.edit().putInt(slotKey(canonicalRomKey, slot), value).apply()
    }

    // Normalizes the ROM key so it is safe to use as a preference key.
    fun slotKey(romKey: String, slot: Int): String = "sdcast_${romKey.trim().lowercase(Locale.ROOT).replace(Regex("[^a-z0-9_-]"), "_")}_slot_$slot"

    private companion object {
        private val SLOT_RANGE = 0..9
    }
}
