/*
 * Limits launch repairs to one per ten minutes for each game and repair target. The last repair
 * time is stored in shared preferences under a key holding a short hash of the game and target.
 */
package app.launch2

import android.content.Context
import app.launch.RepairTarget as CollectionAdapter
import java.security.MessageDigest
import app.model.Game
import preferences.SharedPreferencesProvider

/**
 * Persists per-ROM launch repair timestamps in shared preferences,
 * so the cooldown survives process death.
 */
object RepairCooldown {
    private fun Byte.hexByte(): String = "%02x".format(this.toInt() and 0xff)

    private fun hashGameTarget(game: Game, target: CollectionAdapter): String {
        val sysId = game.systemId
        val romKey = game.romKey ?: game.fileUri
        // NUL separators keep the fields from running together, so ("a","bc") and ("ab","c") hash
        // differently.
        val raw = "$sysId\u0000$romKey\u0000${target.name}"
        val digest = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray(Charsets.UTF_8))
        // Keeps the first 12 of the 32 digest bytes, giving a 24-character hex key suffix.
        return digest.take(12).joinToString(separator = "") { it.hexByte() }
    }

    /**
     * @return true if this call should proceed.
     */
    fun tryAcquireRepairSlot(context: Context, game: Game, target: CollectionAdapter): Boolean {
        // The NONE target never gets a slot.
        if (target == CollectionAdapter.NONE) return false
        val key = "launch_repair_v1_${hashGameTarget(game, target)}"
        val prefs = SharedPreferencesProvider.getPreferences(context.applicationContext)
        // A stored time later than now, for example after the clock was set back, also blocks
        // until ten minutes past that time.
        val last = prefs.getLong(key, 0L)
        val now = System.currentTimeMillis()
        // Cooldown of 10 minutes.
        if (last > 0L && last >= now - 600_000L) return false
        // Returns the result of commit, so a failed write also denies the slot.
        return prefs.edit().putLong(key, now).commit()
    }
}
