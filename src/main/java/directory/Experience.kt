package directory

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The storage folder setting the settings screen shows, read from one SharedPreferences file. */
class Experience(private val preferences: SharedPreferences) {

    fun observeDirectory(key: String): DirectorySetting = DirectorySetting(preferences, key)

    class DirectorySetting(private val preferences: SharedPreferences, private val key: String) {
        /** The stored folder now and after every change of its key; empty while none is stored. */
        fun asFlow(): Flow<String> = callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changed ->
                if (changed == key) trySend(prefs.getString(key, null).orEmpty())
            }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            send(preferences.getString(key, null).orEmpty())
            awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }.distinctUntilChanged()
    }
}
