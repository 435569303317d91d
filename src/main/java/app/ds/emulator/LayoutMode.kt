package app.ds.emulator

/**
 * Whether the DS screen layout in use is the global one or a per-game override.
 */
enum class LayoutMode { GLOBAL, GAME }
