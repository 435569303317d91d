/*
 * Builds the emulator settings written for each graphics tier or renderer, as a map from key to a
 * (value, type tag) pair. It also recognises which tier a stored settings map is on.
 * findMatchingTier rebuilds each tier's map and compares only the upscale multiplier and EE cycle
 * rate, using settingValuesEqual so numbers match whatever their formatting.
 */
package app.gamemenu

// ── Public API ──────────────────────────────────────

fun findMatchingTier(settings: Map<String, String>): GraphicsTier? {
    // Both compared keys must be present. If either is missing, no tier matches.
    val upscale = settings["EmuCore/GS/upscale_multiplier"] ?: return null
    val cycleRate = settings["EmuCore/Speedhacks/EECycleRate"] ?: return null

    return GraphicsTier.entries.firstOrNull { tier ->
        val expected = buildTierSettings(tier, RendererType.OPEN_GL)
        settingValuesEqual(upscale, expected.getValue("EmuCore/GS/upscale_multiplier").first) &&
                settingValuesEqual(cycleRate, expected.getValue("EmuCore/Speedhacks/EECycleRate").first)
    }
}

fun buildTierSettings(tier: GraphicsTier, renderer: RendererType): Map<String, Pair<String, String>> {
    // Mirror the quality differences between presets while keeping common performance toggles fixed.
    val (upscale, cycleRate) = when (tier) {
        GraphicsTier.MEDIUM -> "1.000000" to "0"
        GraphicsTier.LOW -> "0.750000" to "-1"
        GraphicsTier.ULTRA_LOW -> "0.500000" to "-2"
    }

    // Only the renderer, upscale and cycle rate vary. Every other entry is identical across tiers.
    return mapOf(
        "EmuCore/GS/Renderer"                          to toStringSetting(renderer.settingValue),
        "EmuCore/GS/upscale_multiplier"                to toStringSetting(upscale),
        "EmuCore/Speedhacks/EECycleRate"               to toStringSetting(cycleRate),
        "EmuCore/Speedhacks/EECycleSkip"               to toStringSetting("0"),
        "EmuCore/AffinityControlMode"                  to toStringSetting("0"),
        "EmuCore/Speedhacks/vuThread"                  to toBoolSetting(true),
        "EmuCore/Speedhacks/vu1Instant"                to toBoolSetting(true),
        "EmuCore/Speedhacks/fastCDVD"                  to toBoolSetting(false),
        "EmuCore/GS/FrameLimitEnable"                  to toBoolSetting(true),
        "EmuCore/GS/accurate_blending_unit"            to toStringSetting("1"),
        "EmuCore/GS/MaxAnisotropy"                     to toStringSetting("0"),
        "EmuCore/GS/filter"                            to toStringSetting("2"),
        "EmuCore/GS/mipmap_hw"                         to toStringSetting("-1"),
        "EmuCore/GS/UserHacks_TriFilter"               to toStringSetting("-1"),
        "EmuCore/GS/VsyncEnable"                       to toBoolSetting(false),
        "EmuCore/GS/HWDownloadMode"                    to toStringSetting("0"),
        "EmuCore/GS/fxaa"                              to toBoolSetting(false),
        "EmuCore/GS/CASMode"                           to toStringSetting("0"),
        "EmuCore/GS/TVShader"                          to toStringSetting("0"),
        "EmuCore/GS/ShadeBoost"                        to toBoolSetting(false),
        "EmuCore/GS/UserHacks"                         to toBoolSetting(false),
        "EmuCore/GS/UserHacks_DisableDepthSupport"     to toBoolSetting(false),
        "EmuCore/GS/UserHacks_Disable_Safe_Features"   to toBoolSetting(false),
        "EmuCore/GS/DisableThreadedPresentation"       to toBoolSetting(false)

    )
}

/**
 * Holds just the renderer and the threaded-presentation flag, with the same values the tier maps
 * give them.
 */
fun buildRendererSettings(renderer: RendererType): Map<String, Pair<String, String>> {

    return mapOf(
        "EmuCore/GS/Renderer" to toStringSetting(renderer.settingValue),
        "EmuCore/GS/DisableThreadedPresentation"     to toBoolSetting(false),
    )
}

fun settingValuesEqual(first: String, second: String): Boolean {
    val firstDecimal = first.toBigDecimalOrNull()
    val secondDecimal = second.toBigDecimalOrNull()
    if (firstDecimal != null && secondDecimal != null) {
        // compareTo ignores scale, so "1" equals "1.000000" and "-1" equals "-1.0", where
        // BigDecimal.equals would say they differ.
        return firstDecimal.compareTo(secondDecimal) == 0
    }
    // If either side is not a number, the values are compared as text ignoring case, so "True"
    // equals "true".
    return first.equals(second, ignoreCase = true)
}

// ── Value Converters ────────────────────────────────

fun getRenderer(settings: Map<String, Any?>) =
    if (settings["EmuCore/GS/Renderer"] == RendererType.VULKAN.settingValue)
        /**
         * Any other stored value, including a missing key, counts as OPEN_GL.
         */
        RendererType.VULKAN else RendererType.OPEN_GL

/**
 * The second element tags the value's type, either "bool" or "string".
 */
private fun toBoolSetting(enabled: Boolean) = enabled.toString() to "bool"

private fun toStringSetting(value: String) = value to "string"
