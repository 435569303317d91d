package app.directory.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.launch2.ShaderAssets
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One card of the shader gallery: [index] is its place in the settings screen's shader list, where
 * 0 is "none" and i is ShaderAssets.PRESETS[i - 1], so picking the card stores that index.
 */
data class ShaderGalleryEntry(val index: Int, val preset: ShaderAssets.Preset) {
    /** The card's preview picture, bundled as assets/shader_previews/<preset id>.png. */
    val preview: String get() = "file:///android_asset/shader_previews/${preset.id}.png"
    val previewImage: String get() = preview
}

object ShaderGalleryPresets {
    /** "none" first (the original picture the comparison shows on its left), then every preset. */
    val presets: List<ShaderGalleryEntry> =
        (listOf(ShaderAssets.Preset("none", "پیش‌فرض", "", "")) + ShaderAssets.PRESETS)
            .mapIndexed { index, preset -> ShaderGalleryEntry(index, preset) }
}

/** The comparison's split: the share of the picture, from the left, that shows the original. */
object ComparisonSplit {
    fun clamp(value: Float): Float = value.coerceIn(0f, 1f)

    /** The split at [x] pixels in a box [width] pixels wide; a box not yet measured keeps [current]. */
    fun fromPosition(x: Float, width: Int, current: Float): Float = if (width <= 0) current else clamp(x / width)
}

/**
 * Once a shader is chosen, its bundled files are copied out in the background (ShaderAssets' first
 * copy), so the game started next finds them in place. "none" needs no files.
 */
@Composable
fun SelectedShaderEffect(shaderName: String) {
    val context: Context = LocalContext.current.applicationContext
    LaunchedEffect(shaderName) {
        if (shaderName == "none") return@LaunchedEffect
        withContext(Dispatchers.IO) {
            try {
                ShaderAssets.findShaderPath(context, shaderName)
            } catch (e: IOException) {
                // The shader files are not bundled in this build: nothing to prepare.
            }
        }
    }
}
