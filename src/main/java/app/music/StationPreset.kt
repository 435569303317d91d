package app.music

/** Interference station presets, in the order signalFxConfigFor lists them; MANUAL is user-tuned. */
enum class StationPreset {
    DISTANT_STATION,
    BETWEEN_WAVES,
    GHOST_SIGNAL,
    BREAKING_WAVE,
    CROSSTALK,
    SHORTWAVE_NIGHT,
    MANUAL,
}

typealias SignalFxPreset = StationPreset

typealias SignalFxConfig = MusicInterferenceConfig
