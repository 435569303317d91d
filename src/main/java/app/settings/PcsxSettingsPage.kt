package app.settings

/** The pages of the PCSX settings in the in-game menu; each setting group belongs to one (PcsxSettingLookup.groupCategory). */
enum class PcsxSettingsPage { GRAPHICS, AUDIO, ADVANCED }
