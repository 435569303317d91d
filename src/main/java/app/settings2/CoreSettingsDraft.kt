/*
 * Holds an immutable, serializable edit state for core settings: current values against an initial
 * baseline, plus inherited and factory maps, a profile and flags. Edits return copies through
 * withValue, withProfile and withReset, while isDirty, changedValues and explicitValues derive
 * what to persist.
 */
package app.settings2

import app.coreoptions.EmulatorOptions
import java.io.Serializable

data class CoreSettingsDraft(
    private val initial: Map<String, String>,
    val values: Map<String, String> = initial,
    private val inherited: Map<String, String>,
    val factory: Map<String, String>,
    private val initialProfile: String,
    val profile: String = initialProfile,
    private val hasOverrides: Boolean = false,
    val clearGame: Boolean = false,
    private val resetAll: Boolean = false,
    private val explicitKeys: Set<String> = emptySet(),
) : Serializable {
    /**
     * && binds tighter than ||, so clearing the game counts as dirty only when overrides exist.
     */
    val isDirty: Boolean get() = values != initial || clearGame && hasOverrides
    // Entries that differ from the baseline: inherited values when clearing game overrides, else the initial ones.
    fun changedValues(): Map<String, String> {
        val base = if (clearGame) inherited else initial
        return values.filter { base[it.key] != it.value }
    }
    fun explicitValues(clear: Boolean): Map<String, String> = when {
        !isDirty -> emptyMap()
        // After a full reset, or a requested clear while clearGame is set, all current values are
        // returned, not just changed ones.
        resetAll || clear && clearGame -> values
        else -> {
            val changed = changedValues().keys
            // Explicitly set keys stay even when equal to the baseline, such as a key set back to
            // its initial value.
            values.filterKeys { it in changed || it in explicitKeys }
        }
    }
    fun withValue(key: String, value: String): CoreSettingsDraft = copy(
        values = values + (key to value),
        profile = "custom",
        explicitKeys = explicitKeys + key,
    )
    fun withProfile(id: String, options: Map<String, String>, presentation: String): CoreSettingsDraft = if (id == "inherit") {
        copy(values = inherited, profile = id, clearGame = true, resetAll = false, explicitKeys = emptySet())
    } else {
        // Map + keeps right-hand entries, so profile options replace current values and
        // presentation wins over an options entry of that name.
        copy(
            values = values + options + ("presentation" to presentation),
            profile = id,
            explicitKeys = explicitKeys + options.keys + "presentation",
        )
    }
    fun hasDifferences(editableOnly: Boolean): Boolean = values.any { (key, value) ->
        value != initial[key] && (key == "presentation" || !editableOnly || EmulatorOptions.isEditableKey(key))
    }
    /** Not dirty: the current values become the baseline, as after a save. */
    fun withDirty(dirty: Boolean): CoreSettingsDraft =
        if (dirty) this else copy(initial = values, hasOverrides = false, clearGame = false, resetAll = false, explicitKeys = emptySet())
    fun withReset(): CoreSettingsDraft = copy(values = factory, profile = "custom", clearGame = true, resetAll = true)
}
