/*
 * Cycles a core option to its next value and persists the choice in three places: shared
 * preferences, the running session's core variable, and the game's sidecar override. cycleOption
 * reads the saved value, asks the option for its successor, then saves that successor through
 * saveValue.
 */
package core.settings

import android.content.SharedPreferences
import app.input2.LibretroSession
import app.model.Game
import app.flow.mapping.SettingsManager

class CoreOptionStore(
    private val game: Game,
    private val sharedPreferences: SharedPreferences,
    private val retroGameView: LibretroSession,
    private val perGameSettingsStore: PerGameSettingsStore,
) {
    fun cycleOption(option: CyclableCoreOption): CyclableCoreOptionValue {
        val current = loadSavedValue(option)
        val next = option.nextValue(current)
        saveValue(option, next.value)
        return next
    }

    /**
     * The saved string falls back to the option's default when nothing is stored, and the elvis
     * covers the nullable return type of getString.
     */
    fun loadSavedValue(option: CyclableCoreOption): String =
        sharedPreferences.getString(prefKey(option), option.defaultValue) ?: option.defaultValue

    fun prefKey(option: CyclableCoreOption): String =
        SettingsManager.systemPreferenceKey(option.key, option.systemId)

    /**
     * Preferences are committed asynchronously by apply(), the session variable is changed at
     * once, and the sidecar override is grouped under a namespace built from system id and core
     * name.
     */
    fun saveValue(option: CyclableCoreOption, value: String) {
        sharedPreferences.edit().putString(prefKey(option), value).apply()
        retroGameView.updateCoreVariable(option.key, value)
        perGameSettingsStore.saveStringOverride(
            game = game,
            namespace = PerGameSettingsStore.keyFor(option.systemId, option.coreName),
            key = option.key,
            value = value,
        )
    }
}
