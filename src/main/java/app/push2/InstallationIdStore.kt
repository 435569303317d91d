/*
 * Hands out a stable per-installation identifier: the first call creates a random UUID and saves
 * it in shared preferences, and later calls return that saved value.
 */
package app.push2

import android.content.Context
import java.util.UUID
import preferences.SharedPreferencesProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InstallationIdStore @Inject constructor(@ApplicationContext private val context: Context) {
    private val preferences by lazy { SharedPreferencesProvider.getPreferences(context) }

    /**
     * Synchronized so two concurrent first calls cannot each generate and store a different UUID.
     */
    @Synchronized
    fun getOrCreateInstallationId(): String {
        val existing = preferences.getString(KEY_INSTALLATION_ID, null)
        // A blank stored value counts as absent and gets replaced.
        if (!existing.isNullOrBlank()) {
            return existing
        }

        val installationId = UUID.randomUUID().toString()
        preferences.edit().putString(KEY_INSTALLATION_ID, installationId).apply()
        return installationId
    }

    companion object {
        private const val KEY_INSTALLATION_ID = "installation_id_v1"
    }
}
