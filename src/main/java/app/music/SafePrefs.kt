package app.music

import android.content.SharedPreferences

/**
 * A key stored earlier with another type makes the typed getter throw, and the fallback is
 * returned instead.
 */
private fun getBoolean(preferences: SharedPreferences, key: String, fallback: Boolean): Boolean {
    return runCatching {
        preferences.getBoolean(key, fallback)
    }.getOrDefault(fallback)
}

/**
 * Same guard for floats. A value stored as an int is not converted and yields the fallback.
 */
private fun getFloat(preferences: SharedPreferences, key: String, fallback: Float): Float {
    return runCatching {
        preferences.getFloat(key, fallback)
    }.getOrDefault(fallback)
}

/**
 * Both a thrown read and a stored null end in fallback.
 */
private fun getString(preferences: SharedPreferences, key: String, fallback: String?): String? {
    return runCatching {
        preferences.getString(key, fallback)
    }.getOrNull() ?: fallback
}

/**
 * NaN and both infinities yield fallback.
 */
private fun finiteOrDefault(value: Float, fallback: Float): Float {
    return if (value.isFinite()) value else fallback
}

/**
 * The arguments are positional, so their order must follow SignalFxConfig's constructor. Anything
 * a preset's copy does not name keeps its base value, including the leading flag and the source
 * from SignalSource.defaultSource().
 */
fun signalFxConfigFor(preset: SignalFxPreset): SignalFxConfig {
    val base = SignalFxConfig(
        true,
        preset,
        SignalSource.defaultSource().id,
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
    // With no else branch, a new SignalFxPreset value needs its own branch here before this
    // compiles.
    return when (preset) {
        SignalFxPreset.DISTANT_STATION -> base.copy(
            intensity = 0.42f,
            noiseLevel = 0.88f,
            drift = 0.3f,
            fading = 0.62f,
            modulationRate = 0.055f,
            cutoffHz = 880.0f,
            crackle = 0.16f,
            echo = 0.46f,
            crosstalk = 0.24f,
            hiss = 0.32f,
        )
        SignalFxPreset.BETWEEN_WAVES -> base.copy(
            intensity = 0.62f,
            noiseLevel = 0.55f,
            drift = 0.5f,
            fading = 0.35f,
            modulationRate = 0.24f,
            cutoffHz = 1500.0f,
            crackle = 0.42f,
            echo = 0.3f,
            crosstalk = 0.4f,
            hiss = 0.72f,
        )
        SignalFxPreset.GHOST_SIGNAL -> base.copy(
            intensity = 0.8f,
            noiseLevel = 0.95f,
            drift = 0.62f,
            fading = 0.5f,
            modulationRate = 0.035f,
            cutoffHz = 620.0f,
            crackle = 0.22f,
            echo = 0.18f,
            crosstalk = 0.58f,
            hiss = 0.2f,
        )
        SignalFxPreset.BREAKING_WAVE -> base.copy(
            intensity = 0.68f,
            noiseLevel = 0.97f,
            drift = 1.0f,
            fading = 0.92f,
            modulationRate = 0.16f,
            cutoffHz = 1950.0f,
            crackle = 0.34f,
            echo = 0.34f,
            crosstalk = 0.5f,
            hiss = 0.5f,
        )
        SignalFxPreset.CROSSTALK -> base.copy(
            intensity = 0.86f,
            noiseLevel = 0.42f,
            drift = 0.35f,
            fading = 0.08f,
            modulationRate = 0.07f,
            cutoffHz = 1100.0f,
            crackle = 0.12f,
            echo = 0.12f,
            crosstalk = 0.82f,
            hiss = 0.14f,
        )
        SignalFxPreset.SHORTWAVE_NIGHT -> base.copy(
            intensity = 0.92f,
            noiseLevel = 1.0f,
            drift = 0.8f,
            fading = 0.68f,
            modulationRate = 0.025f,
            cutoffHz = 460.0f,
            crackle = 0.5f,
            echo = 0.58f,
            crosstalk = 0.18f,
            hiss = 0.9f,
        )
        // MANUAL returns the base values unchanged.
        SignalFxPreset.MANUAL -> base
    }
}
