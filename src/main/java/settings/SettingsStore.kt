package settings

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Typed settings over one SharedPreferences file. */
class SettingsStore(private val preferences: SharedPreferences) {

    fun booleanSetting(key: String, defaultValue: Boolean): BooleanSetting =
        BooleanSetting(preferences, key, defaultValue)

    class BooleanSetting(
        private val preferences: SharedPreferences,
        private val key: String,
        private val defaultValue: Boolean,
    ) {
        /** The stored value now and after every change of its key. */
        fun asFlow(): Flow<Boolean> = callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changed ->
                if (changed == key) trySend(prefs.getBoolean(key, defaultValue))
            }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            send(preferences.getBoolean(key, defaultValue))
            awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }.distinctUntilChanged()
    }
}
