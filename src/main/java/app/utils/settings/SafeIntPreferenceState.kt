/*
 * Mirrors one int SharedPreferences entry in Compose state. It reads the entry once through
 * readIntOrDefault when constructed, and on each assignment it updates the state before saving the
 * new int under the same key.
 */
package app.utils.settings

import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import app.holder.ValueHolder

class SafeIntPreferenceState(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Int,
) : ValueHolder<Int> {
    /**
     * Changes made to the same key elsewhere after construction are not picked up by this state.
     */
    private val state = mutableStateOf(
        value = preferences.readIntOrDefault(
            key = key,
            defaultValue = defaultValue,
        ),
    )

    override var value: Int
        get() = state.value
        set(value) {
            persist(
                value = value,
            )
        }

    fun persist(
        value: Int,
    ) {
        state.value = value
        preferences.edit {
            putInt(key, value)
        }
    }
}
