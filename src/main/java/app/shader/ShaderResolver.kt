package app.shader

import android.content.Context
import app.input.InputSetup
import app.launch2.ShaderTuning
import app.systems.GameSystem
import com.pelreno.libretrodroid.ShaderConfig

/** The game view's shader for the settings' preset. */
object ShaderResolver {
    /**
     * "none" draws the plain picture, or the sharp filter when the core's own smoothing is off; a CRT
     * preset (or a tuning with scanlines) the CRT shader; any other preset the sharp filter.
     */
    fun resolve(
        context: Context,
        preset: String,
        useCoreSettings: Boolean,
        inputSetup: InputSetup,
        coreKey: String,
        system: GameSystem,
        tuning: ShaderTuning,
    ): ShaderConfig = when {
        preset == "none" -> if (useCoreSettings) ShaderConfig.Default else ShaderConfig.Sharp
        "crt" in preset || tuning.buildUniforms(preset).containsKey("LOWLUMSCAN") -> ShaderConfig.CRT
        else -> ShaderConfig.Sharp
    }
}
