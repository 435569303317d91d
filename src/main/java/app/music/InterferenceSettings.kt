/*
 * Keeps one interference config in memory, exposes it as a StateFlow and stores it in a private
 * SharedPreferences file. Stored values are read by loadConfig, both at construction and on
 * reload. Every change goes through publish, which runs clamped(), swaps the AtomicReference,
 * emits the result to state and saves only when asked. setConfig, updateConfig and reload change
 * memory only, so their results survive a restart only after persist() is called; applyPreset,
 * resetToDefaults, setStationId and setEnabled save at once.
 */
package app.music

import android.content.Context
import androidx.core.content.edit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InterferenceSettings @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Must stay declared after preferences, because loadConfig reads preferences while this
     * initializer runs; swapping the two would touch an uninitialized field.
     */
    private val config = AtomicReference(loadConfig())
    /**
     * Starts from the same value as config so the flow and getConfig agree before any publish.
     */
    private val mutableState = MutableStateFlow(config.get())

    val state = mutableState.asStateFlow()

    /**
     * Reads the AtomicReference directly, so callers need not collect state to get the latest
     * value.
     */
    fun getConfig(): MusicInterferenceConfig = config.get()

    fun loadConfig(): MusicInterferenceConfig {
        val defaults = MusicInterferenceConfig.default
        val presetName = preferences.readString(
            KEY_CURRENT_PRESET,
            defaults.currentPreset.name
        )
        // A stored name that matches no StationPreset entry falls back to the default preset
        // instead of throwing.
        val preset = runCatching { StationPreset.valueOf(presetName) }
            .getOrDefault(defaults.currentPreset)
        val loadedConfig = MusicInterferenceConfig(
            isEnabled = preferences.readBoolean(KEY_IS_ENABLED, false),
            currentPreset = preset,
            stationId = preferences.readString(KEY_STATION_ID, defaults.stationId),
            mixLevel = preferences.readFloat(KEY_MIX_LEVEL, defaults.mixLevel),
            fadeDepth = preferences.readFloat(KEY_FADE_DEPTH, defaults.fadeDepth),
            surgeLevel = preferences.readFloat(KEY_SURGE_LEVEL, defaults.surgeLevel),
            surgeSharpness = preferences.readFloat(KEY_SURGE_SHARPNESS, defaults.surgeSharpness),
            fadeSpeed = preferences.readFloat(KEY_FADE_SPEED, defaults.fadeSpeed),
            beatToneHz = preferences.readFloat(KEY_BEAT_TONE_HZ, defaults.beatToneHz),
            beatToneLevel = preferences.readFloat(KEY_BEAT_TONE_LEVEL, defaults.beatToneLevel),
            staticLevel = preferences.readFloat(KEY_STATIC_LEVEL, defaults.staticLevel),
            bandwidth = preferences.readFloat(KEY_BANDWIDTH, defaults.bandwidth),
            driftAmount = preferences.readFloat(KEY_DRIFT_AMOUNT, defaults.driftAmount),
        ).clamped()

        // Under a named preset the stored tuning floats are dropped: only isEnabled and stationId
        // come from storage and the rest comes from presetParams, so persisted values matter only
        // under MANUAL.
        return if (preset == StationPreset.MANUAL) {
            loadedConfig
        } else {
            presetParams(preset).copy(
                isEnabled = loadedConfig.isEnabled,
                stationId = loadedConfig.stationId,
            )
        }
    }

    fun setConfig(config: MusicInterferenceConfig) {
        publish(config, persist = false)
    }

    fun updateConfig(transform: (MusicInterferenceConfig) -> MusicInterferenceConfig) {
        // Any edit through the lambda forces MANUAL, so that a later persist and loadConfig keep
        // the edited values rather than rebuilding them from a preset.
        publish(transform(getConfig()).copy(currentPreset = StationPreset.MANUAL), persist = false)
    }

    /**
     * Writes whatever is in memory now, which includes unsaved changes from setConfig,
     * updateConfig or reload.
     */
    fun persist() {
        saveToPreferences(getConfig())
    }

    fun reload() {
        publish(loadConfig(), persist = false)
    }

    fun applyPreset(preset: StationPreset) {
        val current = getConfig()
        val next = when (preset) {
            // MANUAL keeps the current parameters and forces enabled. Any other preset replaces
            // every parameter, isEnabled included, and keeps only the current stationId.
            StationPreset.MANUAL -> current.copy(currentPreset = StationPreset.MANUAL, isEnabled = true)
            else -> presetParams(preset).copy(stationId = current.stationId)
        }
        publish(next, persist = true)
    }

    fun resetToDefaults() {
        // Rebuilds from stored values through loadConfig, so unsaved in-memory edits are discarded
        // before the config is disabled and saved.
        publish(
            loadConfig().copy(isEnabled = false),
            persist = true,
        )
    }

    fun setStationId(stationId: String) {
        publish(getConfig().copy(stationId = stationId), persist = true)
    }

    fun setEnabled(enabled: Boolean) {
        publish(getConfig().copy(isEnabled = enabled), persist = true)
    }

    private fun publish(newConfig: MusicInterferenceConfig, persist: Boolean) {
        // Sets the reference before emitting, so a collector that calls getConfig sees the value
        // it was given.
        val normalized = newConfig.clamped()
        config.set(normalized)
        mutableState.value = normalized
        if (persist) saveToPreferences(normalized)
    }

    private fun saveToPreferences(config: MusicInterferenceConfig) {
        // The core-ktx edit block applies asynchronously by default, so the write is not on disk
        // when this returns.
        preferences.edit {
            putBoolean(KEY_IS_ENABLED, config.isEnabled)
            putString(KEY_CURRENT_PRESET, config.currentPreset.name)
            putString(KEY_STATION_ID, config.stationId)
            putFloat(KEY_MIX_LEVEL, config.mixLevel)
            putFloat(KEY_FADE_DEPTH, config.fadeDepth)
            putFloat(KEY_SURGE_LEVEL, config.surgeLevel)
            putFloat(KEY_SURGE_SHARPNESS, config.surgeSharpness)
            putFloat(KEY_FADE_SPEED, config.fadeSpeed)
            putFloat(KEY_BEAT_TONE_HZ, config.beatToneHz)
            putFloat(KEY_BEAT_TONE_LEVEL, config.beatToneLevel)
            putFloat(KEY_STATIC_LEVEL, config.staticLevel)
            putFloat(KEY_BANDWIDTH, config.bandwidth)
            putFloat(KEY_DRIFT_AMOUNT, config.driftAmount)
        }
    }

    private companion object {
        /**
         * These names are the stored format; renaming any of them loses values already saved under
         * the old name.
         */
        const val PREFS_NAME = "music_interference_settings"
        const val KEY_IS_ENABLED = "is_enabled"
        const val KEY_CURRENT_PRESET = "current_preset"
        const val KEY_STATION_ID = "station_id"
        const val KEY_MIX_LEVEL = "mix_level"
        const val KEY_FADE_DEPTH = "fade_depth"
        const val KEY_SURGE_LEVEL = "surge_level"
        const val KEY_SURGE_SHARPNESS = "surge_sharpness"
        const val KEY_FADE_SPEED = "fade_speed"
        const val KEY_BEAT_TONE_HZ = "beat_tone_hz"
        const val KEY_BEAT_TONE_LEVEL = "beat_tone_level"
        const val KEY_STATIC_LEVEL = "static_level"
        const val KEY_BANDWIDTH = "bandwidth"
        const val KEY_DRIFT_AMOUNT = "drift_amount"
    }
}
