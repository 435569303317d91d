package app.gamemenu

/**
 * The PS2 optimization tab draws its own content (Ps2OptimizationContent: renderer and preset
 * tier) and holds no setting rows of its own.
 */
fun optimizationSettings(): List<Ps2SettingsSection> = emptyList()
