/*
 * Holds the music DSP configuration in memory and in SharedPreferences, and exposes it both as a
 * plain getter and as a StateFlow. Every later change goes through storeConfig, which clamps the
 * value and publishes it to configRef and then to the flow. Only some callers also write it to
 * disk. applyConfig, updateConfig and reloadConfig change memory only, so saveConfig must follow
 * the first two to keep their changes. applyPreset, setEnabled and resetToBypass persist at once.
 */
package app.music

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DspSettingsStore @Inject constructor(@ApplicationContext context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * preferences is declared above, so it is initialised before this call; moving it below would
     * make loadConfig read a null field.
     */
    private val initialConfig = loadConfig()
    private val configRef = AtomicReference(initialConfig)

    private val mutableState = MutableStateFlow(initialConfig)
    val state: StateFlow<MusicDspConfig> = mutableState.asStateFlow()

    /**
     * Lock-free snapshot of the latest stored config, which may hold changes that saveConfig has
     * not yet written.
     */
    val config: MusicDspConfig
        get() = configRef.get()

    fun applyConfig(config: MusicDspConfig) {
        storeConfig(config, persist = false)
    }

    /**
     * Writes whatever is in memory, including unsaved changes made through applyConfig or
     * updateConfig.
     */
    fun saveConfig() {
        writePrefs(config)
    }

    private fun writePrefs(config: MusicDspConfig) {
        // The KTX edit block calls apply() by default, so the write finishes asynchronously and
        // failures are not reported here. The preset is stored as its enum name, which loadConfig
        // parses back with valueOf.
        preferences.edit {
            putBoolean(KEY_ENABLED, config.enabled)
            putString(KEY_PRESET, config.preset.name)

            putInt(KEY_BIT_DEPTH, config.bitDepth)
            putInt(KEY_SAMPLE_RATE, config.sampleRate)
            putBoolean(KEY_MONO, config.isMono)
            putFloat(KEY_DRIVE, config.drive)
            putBoolean(KEY_WAVEFOLDING, config.useWavefolding)
            putFloat(KEY_FILTER_ALPHA, config.filterAlpha)
            putFloat(KEY_DITHER, config.dither)
            putFloat(KEY_RESONANCE, config.resonance)
            putFloat(KEY_ECHO_LEVEL, config.echoLevel)
            putFloat(KEY_ECHO_DELAY_MS, config.echoDelayMs)
            putFloat(KEY_WOW_AND_FLUTTER, config.wowAndFlutter)
            putFloat(KEY_CRACKLE_LEVEL, config.crackleLevel)
        }
    }

    /**
     * The result is only held in memory, so saveConfig is needed to keep it across restarts.
     */
    fun updateConfig(transform: (MusicDspConfig) -> MusicDspConfig) {
        val current = config
        // The preset depends on whether the transformed config is enabled, so any preset set by
        // transform is discarded. It becomes MANUAL_OVR when enabled and SYS_BYPASS otherwise.
        val transformed = transform(current)
        val next = transformed.copy(preset = if (transformed.enabled) DspPreset.MANUAL_OVR else DspPreset.SYS_BYPASS)
        storeConfig(next, persist = false)
    }

    private fun loadConfig(): MusicDspConfig {
        val defaultConfig = MusicDspConfig.default

        val enabled = getBoolean(preferences, KEY_ENABLED, defaultConfig.enabled)
        val presetName = getString(preferences, KEY_PRESET, defaultConfig.preset.name)
        // A stored name that matches no DspPreset makes valueOf throw, so the preset falls back to
        // SYS_BYPASS, and the check below then turns the config into a disabled one.
        val preset = runCatching { DspPreset.valueOf(presetName ?: defaultConfig.preset.name) }
            .getOrDefault(DspPreset.SYS_BYPASS)

        val bitDepth = readInt(preferences, KEY_BIT_DEPTH, defaultConfig.bitDepth)
        val sampleRate = readInt(preferences, KEY_SAMPLE_RATE, defaultConfig.sampleRate)
        val mono = getBoolean(preferences, KEY_MONO, defaultConfig.isMono)
        val drive = getFloat(preferences, KEY_DRIVE, defaultConfig.drive)
        val useWavefolding = getBoolean(preferences, KEY_WAVEFOLDING, defaultConfig.useWavefolding)
        
        val filterAlpha = getFloat(preferences, KEY_FILTER_ALPHA, defaultConfig.filterAlpha)
        val dither = getFloat(preferences, KEY_DITHER, defaultConfig.dither)
        
        val resonance = getFloat(preferences, KEY_RESONANCE, defaultConfig.resonance)
        val echoLevel = getFloat(preferences, KEY_ECHO_LEVEL, defaultConfig.echoLevel)
        val echoDelayMs = getFloat(preferences, KEY_ECHO_DELAY_MS, defaultConfig.echoDelayMs)
        val wowAndFlutter = getFloat(preferences, KEY_WOW_AND_FLUTTER, defaultConfig.wowAndFlutter)
        val crackleLevel = getFloat(preferences, KEY_CRACKLE_LEVEL, defaultConfig.crackleLevel)

        val baseConfig = MusicDspConfig(
            enabled = enabled,
            preset = preset,
            bitDepth = bitDepth,
            sampleRate = sampleRate,
            isMono = mono,
            drive = drive,
            useWavefolding = useWavefolding,
            filterAlpha = filterAlpha,
            dither = dither,
            resonance = resonance,
            echoLevel = echoLevel,
            echoDelayMs = echoDelayMs,
            wowAndFlutter = wowAndFlutter,
            crackleLevel = crackleLevel
        ).clamped()

        // Example: enabled = true with SYS_BYPASS, or enabled = false with MANUAL_OVR, both load
        // as a disabled bypass config that keeps the stored, clamped field values.
        if (!enabled || preset == DspPreset.SYS_BYPASS) {
            return baseConfig.copy(enabled = false, preset = DspPreset.SYS_BYPASS)
        }

        if (preset == DspPreset.MANUAL_OVR) {
            return baseConfig.copy(enabled = true, preset = DspPreset.MANUAL_OVR)
        }

        // Named presets take their values from the preset table, not from the stored fields.
        return configFor(preset)
    }

    /**
     * Reloads from storage first, so unsaved in-memory edits are dropped. If a named preset was
     * stored, its table values replace the stored fields and are written back.
     */
    fun resetToBypass() {
        storeConfig(
            loadConfig().copy(enabled = false, preset = DspPreset.SYS_BYPASS),
            persist = true,
        )
    }

    /**
     * Discards unsaved in-memory changes and republishes what storage holds, without writing
     * anything.
     */
    fun reloadConfig() {
        storeConfig(loadConfig(), persist = false)
    }

    /**
     * Bypass and manual keep the current field values and only set enabled and preset. A named
     * preset replaces the whole config with its table entry.
     */
    fun applyPreset(preset: DspPreset) {
        val nextConfig = when (preset) {
            DspPreset.SYS_BYPASS -> config.copy(enabled = false, preset = DspPreset.SYS_BYPASS)
            DspPreset.MANUAL_OVR -> config.copy(enabled = true, preset = DspPreset.MANUAL_OVR)
            else -> configFor(preset)
        }
        storeConfig(nextConfig, persist = true)
    }

    fun setEnabled(enabled: Boolean) {
        val current = config
        // When selectPreset returns null, the config is marked MANUAL_OVR and keeps its current
        // field values.
        val nextConfig = if (enabled) {
            current.copy(
                enabled = true,
                preset = selectPreset(current) ?: DspPreset.MANUAL_OVR,
            )
        } else {
            current.copy(enabled = false, preset = DspPreset.SYS_BYPASS)
        }
        storeConfig(nextConfig, persist = true)
    }

    /**
     * configRef is set before the flow, so a collector reacting to the new value reads the same
     * value through config. The StateFlow does not emit when the clamped value equals the one it
     * already holds.
     */
    private fun storeConfig(config: MusicDspConfig, persist: Boolean) {
        val clamped = config.clamped()
        configRef.set(clamped)
        mutableState.value = clamped
        if (persist) {
            writePrefs(clamped)
        }
    }

    /**
     * These strings are the keys on disk. Changing one makes loadConfig miss the old value and use
     * the default instead.
     */
    private companion object {
        const val PREFS_NAME = "music_dsp_settings"
        const val KEY_ENABLED = "is_enabled"
        const val KEY_PRESET = "current_preset"

        const val KEY_BIT_DEPTH = "bit_depth"
        const val KEY_SAMPLE_RATE = "sample_rate"
        const val KEY_MONO = "is_mono"
        const val KEY_DRIVE = "drive"
        const val KEY_WAVEFOLDING = "use_wavefolding"
        const val KEY_FILTER_ALPHA = "filter_alpha"
        const val KEY_DITHER = "dither"
        const val KEY_RESONANCE = "resonance"
        const val KEY_ECHO_LEVEL = "echo_level"
        const val KEY_ECHO_DELAY_MS = "echo_delay"
        const val KEY_WOW_AND_FLUTTER = "wow_and_flutter"
        const val KEY_CRACKLE_LEVEL = "crackle_level"
    }
}
