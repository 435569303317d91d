package app.gamemenu

/**
 * PS2 graphics presets, from the full-quality MEDIUM down to ULTRA_LOW.
 */
enum class GraphicsTier {
    MEDIUM,
    LOW,
    ULTRA_LOW,
}

/**
 * PS2 renderers with the value stored under "EmuCore/GS/Renderer".
 */
enum class RendererType(val settingValue: String) {
    OPEN_GL("12"),
    VULKAN("14"),
}
