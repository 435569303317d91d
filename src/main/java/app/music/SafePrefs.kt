/*
 * Wraps SharedPreferences reads so that a stored value of the wrong type, or any other exception
 * from the read, gives the caller's fallback instead of throwing. It also builds signal-effect
 * configurations from one shared base, with each named preset overriding the same ten fields.
 */
package app.music

import android.content.SharedPreferences

/**
 * SharedPreferences throws ClassCastException when the key holds a value of another type, and
 * runCatching turns that into the fallback.
 */
internal fun getBoolean(preferences: SharedPreferences, key: String, fallback: Boolean): Boolean {
    return runCatching {
        preferences.getBoolean(key, fallback)
    }.getOrDefault(fallback)
}

internal fun getFloat(preferences: SharedPreferences, key: String, fallback: Float): Float {
    return runCatching {
        preferences.getFloat(key, fallback)
    }.getOrDefault(fallback)
}

/**
 * The fallback is returned both when the read throws and when the read yields null, so a caller
 * that passes a non-null fallback never gets null.
 */
internal fun getString(preferences: SharedPreferences, key: String, fallback: String?): String? {
    return runCatching {
        preferences.getString(key, fallback)
    }.getOrNull() ?: fallback
}

private fun finiteOrDefault(value: Float, fallback: Float): Float {
    return if (value.isFinite()) value else fallback
}

/**
 * Each preset is a copy of base, so any field a branch does not name keeps its base value.
 */
fun signalFxConfigFor(preset: SignalFxPreset): SignalFxConfig {
    // The arguments are positional, so their meaning follows SignalFxConfig's parameter order, and
    // reordering that constructor changes every preset without a compile error.
    val base = SignalFxConfig(
        true,
        preset,
        MusicCatalog.defaultTrack.id,
        0.5f,
        0.7f,
        0.45f,
        0.4f,
        0.12f,
        1200.0f,
        0.25f,
        0.3f,
        0.4f,
        0.4f,
    )
    // The when has no else branch, so adding a SignalFxPreset entry fails to compile until it gets
    // a branch here.
    return when (preset) {
        SignalFxPreset.DISTANT_STATION -> base.copy(
            mixLevel = 0.42f,
            fadeDepth = 0.88f,
            surgeLevel = 0.3f,
            surgeSharpness = 0.62f,
            fadeSpeed = 0.055f,
            beatToneHz = 880.0f,
            beatToneLevel = 0.16f,
            staticLevel = 0.46f,
            bandwidth = 0.24f,
            driftAmount = 0.32f,
        )
        SignalFxPreset.BETWEEN_WAVES -> base.copy(
            mixLevel = 0.62f,
            fadeDepth = 0.55f,
            surgeLevel = 0.5f,
            surgeSharpness = 0.35f,
            fadeSpeed = 0.24f,
            beatToneHz = 1500.0f,
            beatToneLevel = 0.42f,
            staticLevel = 0.3f,
            bandwidth = 0.4f,
            driftAmount = 0.72f,
        )
        SignalFxPreset.GHOST_SIGNAL -> base.copy(
            mixLevel = 0.8f,
            fadeDepth = 0.95f,
            surgeLevel = 0.62f,
            surgeSharpness = 0.5f,
            fadeSpeed = 0.035f,
            beatToneHz = 620.0f,
            beatToneLevel = 0.22f,
            staticLevel = 0.18f,
            bandwidth = 0.58f,
            driftAmount = 0.2f,
        )
        SignalFxPreset.BREAKING_WAVE -> base.copy(
            mixLevel = 0.68f,
            fadeDepth = 0.97f,
            surgeLevel = 1.0f,
            surgeSharpness = 0.92f,
            fadeSpeed = 0.16f,
            beatToneHz = 1950.0f,
            beatToneLevel = 0.34f,
            staticLevel = 0.34f,
            bandwidth = 0.5f,
            driftAmount = 0.5f,
        )
        SignalFxPreset.CROSSTALK -> base.copy(
            mixLevel = 0.86f,
            fadeDepth = 0.42f,
            surgeLevel = 0.35f,
            surgeSharpness = 0.08f,
            fadeSpeed = 0.07f,
            beatToneHz = 1100.0f,
            beatToneLevel = 0.12f,
            staticLevel = 0.12f,
            bandwidth = 0.82f,
            driftAmount = 0.14f,
        )
        // Among the named presets, this one has the highest fadeDepth, 1.0, and the lowest
        // fadeSpeed, 0.025, and bandwidth, 0.18.
        SignalFxPreset.SHORTWAVE_NIGHT -> base.copy(
            mixLevel = 0.92f,
            fadeDepth = 1.0f,
            surgeLevel = 0.8f,
            surgeSharpness = 0.68f,
            fadeSpeed = 0.025f,
            beatToneHz = 460.0f,
            beatToneLevel = 0.5f,
            staticLevel = 0.58f,
            bandwidth = 0.18f,
            driftAmount = 0.9f,
        )
        // MANUAL returns base unchanged, including the MusicCatalog.defaultTrack.id argument.
        SignalFxPreset.MANUAL -> base
    }
}
