/*
 * Holds the fixed list of post-processing effects shown in the menu, each linking an id to its
 * title, help text, icon and parameter labels. Also picks which numeric choice of a setting lies
 * nearest to its current value.
 */
package app.gamemenu


import com.mellemex.uturn.app.R
import app.resources.AppConstants
import kotlin.math.abs

object EffectCatalog {
    /** Post-processing effects offered for GARRANIX. */
    val effects: List<GarranixEffectEntry> = listOf(
        GarranixEffectEntry("NaturalA", R.string.garranix_effect_NaturalA, R.string.garranix_effect_NaturalA_fa_help, AppConstants.naturalAIcon),
        GarranixEffectEntry("FXAA", R.string.garranix_effect_FXAA, R.string.garranix_effect_FXAA_fa_help, AppConstants.fxaaIcon),
        GarranixEffectEntry("FSR-RCAS", R.string.garranix_effect_FSR_RCAS, R.string.garranix_effect_FSR_RCAS_fa_help, AppConstants.fsrRcasIcon, listOf(R.string.garranix_postshader_SHARPNESS)),
        GarranixEffectEntry("PSPColor", R.string.garranix_effect_PSPColor, R.string.garranix_effect_PSPColor_fa_help, AppConstants.pspColorIcon),
        GarranixEffectEntry("Cartoon", R.string.garranix_effect_Cartoon, R.string.garranix_effect_Cartoon_fa_help, AppConstants.cartoonIcon, listOf(R.string.garranix_postshader_CONTOUR)),
        GarranixEffectEntry("BloomNoBlur", R.string.garranix_effect_BloomNoBlur, R.string.garranix_effect_BloomNoBlur_fa_help, AppConstants.bloomNoBlurIcon, listOf(R.string.garranix_postshader_BLOOM_AMOUNT, R.string.garranix_postshader_BLOOM_THRESHOLD)),
        GarranixEffectEntry("Vignette", R.string.garranix_effect_Vignette, R.string.garranix_effect_Vignette_fa_help, AppConstants.fxaaIcon, listOf(R.string.garranix_postshader_BLOOM_THRESHOLD, R.string.garranix_postshader_VIGNETTE_AMOUNT)),
        GarranixEffectEntry("Scanlines", R.string.garranix_effect_Scanlines, R.string.garranix_effect_Scanlines_fa_help, AppConstants.scanlinesIcon, listOf(R.string.garranix_postshader_BLOOM_AMOUNT, R.string.garranix_postshader_LINES)),
        GarranixEffectEntry("Sharpen", R.string.garranix_effect_Sharpen, R.string.garranix_effect_Sharpen_fa_help, AppConstants.sharpenIcon, listOf(R.string.garranix_postshader_BLOOM_AMOUNT)),
        GarranixEffectEntry("ColorCorrection", R.string.garranix_effect_ColorCorrection, R.string.garranix_effect_ColorCorrection_fa_help, AppConstants.colorCorrectionIcon, listOf(R.string.garranix_postshader_GAMMA, R.string.garranix_postshader_CONTRAST, R.string.garranix_postshader_SATURATION, R.string.garranix_postshader_EXTRA))
    )

    /** Index of the choice whose numeric value is closest to the setting's current value, or 0. */
    fun nearestOptionIndex(setting: SettingContentSource): Int {


        // A current value that is not numeric, NaN or infinite falls back to the first choice.
        val current = setting.value.toFloatOrNull()
            ?: return 0
        if (!current.isFinite()) return 0
        val indices = setting.choices.indices.toList()
        // minBy throws on an empty collection, so a setting with no choices returns 0 here.
        if (indices.isEmpty()) return 0
        // A choice that does not parse to a finite number gets Float.MAX_VALUE, so any numeric
        // choice beats it. If no choice parses, every distance ties.
        fun distance(index: Int): Float = setting.choices[index].toFloatOrNull()
            ?.takeIf { it.isFinite() }
            ?.let { abs(it - current) }
            ?: Float.MAX_VALUE

        // minBy keeps the first of equal minima. With value "1.3" and choices "1", "1.5", "2", the
        // distances are 0.3, 0.2 and 0.7, so index 1 is returned.
        return indices.minBy { distance(it) }
    }

}
