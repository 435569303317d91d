/*
 * Records, per file name, the time a ROM download was granted, stored in a private
 * SharedPreferences file. It answers whether that grant is still within 30 days. recordGrant
 * prunes expired and over-cap entries before writing the current time. isGranted removes an
 * expired entry lazily when it is read, and revoke deletes one entry outright. The public methods
 * synchronize on the instance, so their reads and edits do not interleave.
 */
package app.launch2

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.concurrent.TimeUnit

internal class RomDownloadGrants @Inject constructor(@ApplicationContext context: Context) {
    private val prefs =
        context.getSharedPreferences(
            "rom_download_release_grants.v2",
            Context.MODE_PRIVATE,
        )

    @Synchronized
    fun recordGrant(fileName: String) {
        pruneExpired()
        prefs.edit { putLong(fileName, System.currentTimeMillis()) }
    }

    @Synchronized
    fun isGranted(fileName: String): Boolean {
        val grantedAt = prefs.getLong(fileName, -1L)
        // -1L is the absent marker, so a missing key means not granted.
        if (grantedAt == -1L) return false

        return if (grantedAt.isExpired()) {
            prefs.edit { remove(fileName) }
            false
        } else {
            true
        }
    }

    private fun Long.isExpired(): Boolean {
        val age = System.currentTimeMillis() - this
        // A negative age, meaning a timestamp later than now, also counts as expired. For example,
        // a grant read 31 days later exceeds the 2,592,000,000 ms range and is rejected.
        return age !in 0..GRANT_DURATION_MILLIS
    }

    private fun pruneExpired() {
        val entries =
            prefs.all
                .mapNotNull { (key, value) ->
                    (value as? Long)?.let { timestamp -> key to timestamp }
                }

        val expiredKeys =
            entries
                .filter { (_, timestamp) -> timestamp.isExpired() }
                .map { (key, _) -> key }
        // Keep at most MAX_GRANTS unexpired grants, dropping the oldest first.
        val overCapCount = (entries.size - expiredKeys.size - MAX_GRANTS).coerceAtLeast(0)
        // For example, 300 stored grants with 20 expired leave 280 live ones, so the 24 oldest of
        // those are removed as well.
        val keysOverCap =
            entries
                .asSequence()
                .filterNot { (key, _) -> key in expiredKeys }
                .sortedBy { (_, timestamp) -> timestamp }
                .take(overCapCount)
                .map { (key, _) -> key }
                .toList()
        val keysToRemove = expiredKeys + keysOverCap

        // Skips opening an editor when there is nothing to delete.
        if (keysToRemove.isEmpty()) return

        prefs.edit {
            keysToRemove.forEach { key -> remove(key) }
        }
    }

    @Synchronized
    fun revoke(fileName: String) {
        prefs.edit { remove(fileName) }
    }

    private companion object {
        private const val MAX_GRANTS = 256
        private val GRANT_DURATION_MILLIS = TimeUnit.DAYS.toMillis(30)
    }
}
