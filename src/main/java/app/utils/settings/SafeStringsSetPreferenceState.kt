/*
 * Mirrors one string-set SharedPreferences entry in Compose state. It is read once when
 * constructed, each read returns a copy, and each assignment replaces the state and saves the set
 * under the key.
 */
package app.utils.settings

import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import app.holder.ValueHolder

class SafeStringsSetPreferenceState(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Set<String>,
) : ValueHolder<Set<String>> {
    /**
     * The default is non-null, and both a missing key and a failed read return it, so the result
     * is not null here.
     */
    private val state = mutableStateOf(
        value = preferences.readStringSetOrDefault(
            key = key,
            defaultValue = defaultValue,
        )!!,
    )

    /**
     * toSet builds a new set on every read, so callers cannot change the held set through the
     * returned value.
     */
    override var value: Set<String>
        get() = state.value.toSet()
        set(value) {
            persist(
                index = value,
            )
        }

    fun persist(
        index: Set<String>,
    ) {
        // The passed set is kept by reference, and the same instance is handed to putStringSet.
        state.value = index
        preferences.edit {
            putStringSet(key, state.value)
        }
    }
}
