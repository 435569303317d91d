/*
 * Maps each DspPreset to a MusicDspConfig and back again. configFor copies one neutral base
 * (16-bit, 44.1 kHz, no effects) and overrides only the fields that preset changes. selectPreset
 * does the reverse lookup by rebuilding each selectable preset's config and comparing it with
 * isSameAs. The read helpers wrap SharedPreferences getters so that a failing read, such as a key
 * stored under another type, returns the caller's fallback instead of throwing.
 */
package app.music

import android.content.SharedPreferences

/**
 * selectPreset filters through this, so it can never report SYS_BYPASS or MANUAL_OVR.
 */
fun isUserSelectable(preset: DspPreset): Boolean =
    preset != DspPreset.SYS_BYPASS && preset != DspPreset.MANUAL_OVR

fun configFor(preset: DspPreset): MusicDspConfig {
    // Any field a preset below does not override keeps this neutral value. For example, MOS_PAULA
    // keeps echoLevel 0, resonance 0 and stereo output.
    val base = MusicDspConfig(
        enabled = preset != DspPreset.SYS_BYPASS,
        preset = preset,
        bitDepth = 16,
        sampleRate = 44_100,
        useWavefolding = false,
        drive = 1.0f,
        isMono = false,
        dither = 0.0f,
        filterAlpha = 1.0f,
        resonance = 0.0f,
        echoLevel = 0.0f,
        echoDelayMs = 0.0f,
        wowAndFlutter = 0.0f,
        crackleLevel = 0.0f,
    )
    return when (preset) {
        DspPreset.SYS_BYPASS -> base.copy(enabled = false)
        DspPreset.RICOH_2A03 -> base.copy(
            bitDepth = 4,
            sampleRate = 11_025,
            isMono = true,
            drive = 2.5f,
            useWavefolding = true,
            filterAlpha = 0.35f,
            dither = 0.01f,
        )
        DspPreset.YAMAHA_YM2612 -> base.copy(
            bitDepth = 8,
            sampleRate = 22_050,
            useWavefolding = true,
            drive = 1.2f,
            filterAlpha = 0.65f,
            dither = 0.005f,
            resonance = 0.10f,
        )
        DspPreset.MOS_PAULA -> base.copy(
            bitDepth = 8,
            sampleRate = 16_000,
            drive = 1.5f,
            filterAlpha = 0.80f,
            dither = 0.01f,
        )
        DspPreset.SONY_SPC700 -> base.copy(
            bitDepth = 16,
            sampleRate = 32_000,
            drive = 1.1f,
            filterAlpha = 0.70f,
            echoLevel = 0.40f,
            echoDelayMs = 180.0f,
        )
        DspPreset.TASCAM_PORTASTUDIO -> base.copy(
            bitDepth = 12,
            sampleRate = 22_050,
            drive = 1.6f,
            dither = 0.05f,
            filterAlpha = 0.40f,
            wowAndFlutter = 0.80f,
            echoLevel = 0.10f,
            echoDelayMs = 80.0f,
            resonance = 0.20f,
        )
        DspPreset.MOS_SID_6581 -> base.copy(
            bitDepth = 8,
            sampleRate = 16_000,
            isMono = true,
            drive = 1.4f,
            resonance = 0.85f,
            filterAlpha = 0.35f,
            dither = 0.02f,
        )
        DspPreset.SHARP_LR35902 -> base.copy(
            bitDepth = 4,
            sampleRate = 8_000,
            isMono = true,
            drive = 2.0f,
            useWavefolding = true,
            filterAlpha = 0.60f,
            dither = 0.04f,
        )
        DspPreset.CAPCOM_CPS_2 -> base.copy(
            bitDepth = 12,
            sampleRate = 22_050,
            useWavefolding = true,
            drive = 1.8f,
            filterAlpha = 0.85f,
            dither = 0.01f,
            resonance = 0.20f,
        )
        DspPreset.DEGRADED_VHS_TAPE -> base.copy(
            bitDepth = 12,
            sampleRate = 32_000,
            drive = 1.6f,
            dither = 0.15f,
            filterAlpha = 0.25f,
            wowAndFlutter = 0.95f,
            echoLevel = 0.15f,
            echoDelayMs = 40.0f,
            crackleLevel = 0.60f,
            resonance = 0.10f,
        )
        // The neutral base is returned unchanged. Because MANUAL_OVR is not user-selectable and no
        // selectable preset equals the base, selectPreset returns null for this config.
        DspPreset.MANUAL_OVR -> base
    }
}

/**
 * Entries are checked in declaration order and the first match wins. A config whose values have
 * been changed away from every preset's returns null.
 */
fun selectPreset(config: MusicDspConfig): DspPreset? =
    DspPreset.entries.firstOrNull { preset ->
        isUserSelectable(preset) && configFor(preset).isSameAs(config)
    }

/**
 * runCatching turns any exception from the getter into the fallback, so corrupt or mistyped stored
 * data cannot stop loading.
 */
internal fun readBoolean(preferences: SharedPreferences, key: String, fallback: Boolean): Boolean =
    runCatching { preferences.getBoolean(key, fallback) }.getOrDefault(fallback)

internal fun readInt(preferences: SharedPreferences, key: String, fallback: Int): Int =
    runCatching { preferences.getInt(key, fallback) }.getOrDefault(fallback)

internal fun readFloat(preferences: SharedPreferences, key: String, fallback: Float): Float =
    runCatching { preferences.getFloat(key, fallback) }.getOrDefault(fallback)

/**
 * getString may return null as well as throw, so both cases end in the fallback through getOrNull
 * and the elvis operator.
 */
internal fun readString(preferences: SharedPreferences, key: String, fallback: String): String =
    runCatching { preferences.getString(key, fallback) }.getOrNull() ?: fallback

/**
 * NaN and both infinities are replaced by the fallback, while finite values pass through
 * unchanged.
 */
internal fun Float.finiteOrDefault(fallback: Float): Float =
    if (this.isFinite()) this else fallback
