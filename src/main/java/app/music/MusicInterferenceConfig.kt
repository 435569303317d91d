/*
 * Holds the radio-interference settings that the audio processor reads for each buffer. clamped()
 * runs each float through sanitizeFloat with its own fallback, then limits it to a fixed range. It
 * also replaces stationId with the id of the track that MusicCatalog.findTrack resolves. DEFAULT
 * takes the BETWEEN_WAVES parameters but leaves the effect disabled.
 */
package app.music

data class MusicInterferenceConfig(
    val isEnabled: Boolean,
    val currentPreset: StationPreset,
    val stationId: String,
    val mixLevel: Float,
    val fadeDepth: Float,
    val surgeLevel: Float,
    val surgeSharpness: Float,
    val fadeSpeed: Float,
    val beatToneHz: Float,
    val beatToneLevel: Float,
    val staticLevel: Float,
    val bandwidth: Float,
    val driftAmount: Float,
) {
    val isActive: Boolean
        get() = isEnabled

    val station: MusicTrack
        get() = MusicCatalog.findTrack(stationId)

    /**
     * Most fields are limited to 0..1, but fadeSpeed is limited to 0.02..0.6 and beatToneHz to
     * 300..3000. For example, a mixLevel of 1.7 becomes 1.0.
     */
    fun clamped(): MusicInterferenceConfig = copy(
        stationId = MusicCatalog.findTrack(stationId).id,
        mixLevel = mixLevel.sanitizeFloat(0.5f).coerceIn(0f, 1f),
        fadeDepth = fadeDepth.sanitizeFloat(0.7f).coerceIn(0f, 1f),
        surgeLevel = surgeLevel.sanitizeFloat(0.45f).coerceIn(0f, 1f),
        surgeSharpness = surgeSharpness.sanitizeFloat(0.4f).coerceIn(0f, 1f),
        fadeSpeed = fadeSpeed.sanitizeFloat(0.12f).coerceIn(0.02f, 0.6f),
        beatToneHz = beatToneHz.sanitizeFloat(1200f).coerceIn(300f, 3000f),
        beatToneLevel = beatToneLevel.sanitizeFloat(0.25f).coerceIn(0f, 1f),
        staticLevel = staticLevel.sanitizeFloat(0.3f).coerceIn(0f, 1f),
        bandwidth = bandwidth.sanitizeFloat(0.4f).coerceIn(0f, 1f),
        driftAmount = driftAmount.sanitizeFloat(0.4f).coerceIn(0f, 1f),
    )

    companion object {
        val DEFAULT = presetParams(StationPreset.BETWEEN_WAVES).copy(
            isEnabled = false,
        )
    }
}
