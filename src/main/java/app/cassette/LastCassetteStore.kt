/*
 * Persists the id of the last cassette in private shared preferences, as an app-wide singleton
 * built from the application context. The getter returns null until an id has been saved.
 */
package app.cassette

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LastCassetteStore @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val lastCassetteId: String?
        get() = preferences.getString(KEY_LAST_CASSETTE_ID, null)

    fun setLastCassetteId(cassetteId: String) {
        // Blank or empty ids are ignored and leave any earlier stored id in place.
        val id = cassetteId.takeIf { it.isNotBlank() } ?: return
        preferences.edit().putString(KEY_LAST_CASSETTE_ID, id).apply()
    }

    private companion object {
        private const val PREFS_NAME = "cassette_player"
        private const val KEY_LAST_CASSETTE_ID = "last_cassette_id"
    }
}
