/*
 * Extracts the bundled shader assets into app-private storage and maps preset ids to the extracted
 * files. getShaderDir copies the whole tree again whenever the stored version differs from
 * CURRENT_VERSION or the folder is missing. findShaderPath finds the id in PRESETS and resolves
 * its assetPath inside that folder.
 */
package app.launch2

import android.content.Context
import java.io.File

object ShaderAssets {
    private const val ASSET_DIR = "shaders"
    private const val PREF_GROUP = "shader_assets"
    private const val KEY_VERSION = "retroarch_shader_assets_version"
    /**
     * Raising this number makes the next getShaderDir call delete and re-copy the shader folder.
     */
    private const val CURRENT_VERSION = 8

    /**
     * assetPath is relative to the extracted folder; highPerformance is true only for three
     * presets.
     */
    data class Preset(val id: String, val title: String, val category: String, val assetPath: String, val highPerformance: Boolean = false)

    /**
     * An asset path with no listed children is streamed as a file into target; otherwise target
     * becomes a directory and each child is copied under the same name.
     */
    fun copyAssets(context: Context, path: String, target: File) {
        val children = context.assets.list(path).orEmpty()
        if (children.isEmpty()) {
            // The parent folder must exist before outputStream can create the file.
            target.parentFile?.mkdirs()
            context.assets.open(path).use { input -> target.outputStream().use { output -> input.copyTo(output) } }
            return
        }
        target.mkdirs()
        children.forEach { copyAssets(context, "$path/$it", File(target, it)) }
    }

    /**
     * Synchronized so that two callers cannot delete and re-copy the folder at the same time.
     */
    @Synchronized
    fun getShaderDir(context: Context): File {
        val prefs = context.getSharedPreferences(PREF_GROUP, Context.MODE_PRIVATE)
        val dir = File(context.filesDir, ASSET_DIR)
        // Example: a stored 7, or the default 0 on first run, differs from 8, so extraction runs.
        val needsRefresh = prefs.getInt(KEY_VERSION, 0) != CURRENT_VERSION || !dir.isDirectory
        if (needsRefresh) {
            // Clearing first removes files left over from an older asset set.
            dir.deleteRecursively()
            copyAssets(context, ASSET_DIR, dir)
            // The version is recorded only after copying has finished.
            prefs.edit().putInt(KEY_VERSION, CURRENT_VERSION).apply()
        }
        return dir
    }

    fun findShaderPath(context: Context, id: String): String? {
        // none means no shader and is not in PRESETS; unknown ids also give null.
        if (id == "none") return null
        val preset = PRESETS.firstOrNull { it.id == id } ?: return null
        // May trigger extraction, and gives null if the preset's file is absent.
        return File(getShaderDir(context), preset.assetPath).takeIf { it.isFile }?.absolutePath
    }

    /**
     * The ids are distinct, but some presets share a file; for example, zfast-crt, zfast-standard
     * and scanline-simple all use mobile/crt.glslp.
     */
    val PRESETS = listOf(
        Preset("zfast-crt", "تلویزیون قدیمیِ سبک", "نمای کلاسیک", "mobile/crt.glslp"),
        Preset("zfast-lcd", "نمایشگر دستیِ رنگی", "نمای دستی", "mobile/lcd.glslp"),
        Preset("zfast-standard", "خطوط تلویزیون کلاسیک", "نمای کلاسیک", "mobile/crt.glslp"),
        Preset("sharp-bilinear-simple", "تصویر شفاف‌تر", "بهبود تصویر", "mobile/sharp.glslp"),

        Preset("crt-easymode", "تلویزیون خمیده", "نمای کلاسیک", "mobile/curve.glslp"),
        Preset("crt-guest-advanced", "تلویزیون رنگی پیشرفته", "نمای کلاسیک", "mobile/rgb.glslp", true),
        Preset("crt-royale", "تلویزیون حرفه‌ای", "نمای کلاسیک", "mobile/curve.glslp", true),

        Preset("xbr-lv2-freescale", "لبه‌های نرم‌تر", "بهبود تصویر", "mobile/sharp.glslp"),
        Preset("super-xbr", "تصویر شفاف و رنگی", "بهبود تصویر", "mobile/rgb.glslp"),
        Preset("sgenpt-mix", "رنگ‌های گرم و قدیمی", "رنگ و بافت", "mobile/warm.glslp"),
        Preset("dot-matrix", "نمایشگر سبز دستی", "نمای دستی", "mobile/handheld.glslp"),
        Preset("scanline-simple", "خطوط ملایم تلویزیونی", "نمای کلاسیک", "mobile/crt.glslp"),

        Preset("arcade-monitor", "مانیتور آرکید", "نمای کلاسیک", "mobile/arcade.glslp"),
        Preset("black-white-tv", "تلویزیون سیاه‌وسفید", "رنگ و بافت", "mobile/mono.glslp"),
        Preset("vhs-video", "نوار ویدئویی قدیمی", "رنگ و بافت", "mobile/vhs.glslp"),
        Preset("large-pixels", "پیکسل‌های درشت و واضح", "بهبود تصویر", "mobile/pixels.glslp"),
        Preset("phosphor-computer", "کامپیوتر قدیمی سبز", "رنگ و بافت", "mobile/phosphor.glslp"),
        Preset("cartoon", "ظاهر کارتونی", "رنگ و بافت", "mobile/cartoon.glslp"),
        Preset("rgb-extreme", "جابه‌جایی شدید رنگ‌ها", "رنگ و بافت", "mobile/rgb-extreme.glslp"),
        Preset("curve-heavy", "تلویزیون خمیدهٔ سنگین", "نمای کلاسیک", "mobile/curve-heavy.glslp", true),
        Preset("zfast-authentic", "تلویزیون کلاسیک zfast", "نمای کلاسیک", "mobile/zfast-authentic.glslp"),
        Preset("pocket-gray", "نمایشگر دستی خاکستری", "نمای دستی", "mobile/pocket-gray.glslp"),
        Preset("pocket-amber", "نمایشگر دستی کهربایی", "نمای دستی", "mobile/pocket-amber.glslp"),
        Preset("composite-soft", "تلویزیون با کابل قدیمی", "رنگ و بافت", "mobile/composite-soft.glslp")
    )
}
