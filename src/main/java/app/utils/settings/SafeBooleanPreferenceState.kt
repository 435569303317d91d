/*
 * Mirrors one boolean SharedPreferences entry in Compose state. The stored value is read once at
 * construction, reads come from the in-memory state, and each write updates that state and then
 * saves the key.
 */
package app.utils.settings

import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import app.holder.ValueHolder

class SafeBooleanPreferenceState(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean,
) : ValueHolder<Boolean> {
    private val state = mutableStateOf(
        value = preferences.readBooleanOrDefault(
            key = key,
            defaultValue = defaultValue,
        ),
    )

    override var value: Boolean
        get() = state.value
        set(value) {
            persist(
                value = value,
            )
        }

    fun persist(
        value: Boolean,
    ) {
        // The state is set first so that recomposition sees the new value at once; edit without
        // commit = true applies asynchronously.
        state.value = value
        preferences.edit {
            putBoolean(key, value)
        }
    }
}
