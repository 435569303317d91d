/*
 * Stores a choice among fixed strings as that string under one key, while callers work with its
 * position in values; reading and writing both go through the string held in Compose state.
 */
package app.utils.settings

import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import app.holder.ValueHolder

// Keeps the selected entry of [values] and exposes its position in the list.
class SafeIndexPreferenceState(
    private val preferences: SharedPreferences,
    private val key: String,
    private val values: List<String>,
    private val defaultValue: String,
) : ValueHolder<Int> {
    /**
     * Holds the stored string, which may be null or absent from values.
     */
    private val state = mutableStateOf(
        value = preferences.readStringOrDefault(
            key = key,
            defaultValue = defaultValue,
        ),
    )

    /**
     * indexOf gives -1 when the string is not in values; for example, values [a, b] with c stored
     * yields -1.
     */
    override var value: Int
        get() = values.indexOf(state.value)
        set(value) {
            persistIndex(value)
        }

    /** Stores the choice at [index]. */
    fun update(index: Int) = persistIndex(index)

    fun persistIndex(
        index: Int,
    ) {
        // index must lie in 0 until values.size; outside that range the list access throws before
        // anything is saved.
        state.value = values[index]
        preferences.edit {
            putString(key, state.value)
        }
    }
}
