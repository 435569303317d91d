/*
 * Turns 0–100 settings into shader uniform values, and adds the scanline and mask uniforms only
 * for one preset.
 */
package app.launch2

data class ShaderTuning(
    val strength: Int,
    val scanlines: Int,
    val mask: Int,
) {
    fun buildUniforms(presetId: String): Map<String, Float> = buildMap {
        put("UTURN_STRENGTH", strength.coerceIn(0, 100) / 100f)
        if (presetId == "zfast-authentic") {
            // Each value is clamped to 0–100 and then scaled: for example, scanlines 50 gives 3.0
            // here and 4.0 below.
            put("LOWLUMSCAN", scanlines.coerceIn(0, 100) * 6f / 100f)
            put("HILUMSCAN", scanlines.coerceIn(0, 100) * 8f / 100f)
            put("MASK_DARK", mask.coerceIn(0, 100) * 0.25f / 100f)
        }
    }
}
