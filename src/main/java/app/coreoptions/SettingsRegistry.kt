/*
 * Describes the tunable options of the PCSX_REARMED core: each option's key, string resources,
 * menu group and allowed values, plus defaults, preset bundles and display style ids. isCoreKey
 * and isValidChoice check keys and values. isApplicable reads a map of full option keys to current
 * values and reports whether an option still matters given the option that controls it.
 * presetOverrides returns the values a named preset forces.
 */
package app.coreoptions

import cores.CoreType
import app.menu.OptionItem
import app.ids.StringIds

object SettingsRegistry {
  /**
   * One menu entry. title and help are string resource ids, group names the section the entry is
   * listed under, and values holds the only strings isValidChoice accepts for this key.
   */
  data class Option(
    val key: String,
    val title: Int,
    val help: Int,
    val group: String,
    val values: List<String>
  )
  /**
   * Holds twenty-four options, and each key also appears in defaults with a default taken from its
   * own values list. Keep the two in step when adding or renaming an option, and update the
   * dependency names in isApplicable too.
   */
  val options = listOf(
    // Visual / rendering
    Option("pcsx_rearmed_neon_enhancement_enable", StringIds.pcsxNeonEnhancementTitle, StringIds.pcsxNeonEnhancementHelp, "picture", listOf("disabled", "enabled")),
    Option("pcsx_rearmed_neon_enhancement_tex_adj_v2", StringIds.pcsxNeonTexAdjustTitle, StringIds.pcsxNeonTexAdjustHelp, "picture", listOf("disabled", "enabled")),
    Option("pcsx_rearmed_dithering", StringIds.pcsxDitheringTitle, StringIds.pcsxDitheringHelp, "picture", listOf("disabled", "enabled", "force")),
    Option("pcsx_rearmed_rgb32_output", StringIds.pcsxRgb32OutputTitle, StringIds.pcsxRgb32OutputHelp, "picture", listOf("disabled", "enabled")),
    Option("pcsx_rearmed_neon_interlace_enable_v2", StringIds.pcsxNeonInterlaceTitle, StringIds.pcsxNeonInterlaceHelp, "picture", listOf("auto", "disabled", "enabled")),
    Option("pcsx_rearmed_show_overscan", StringIds.pcsxShowOverscanTitle, StringIds.pcsxShowOverscanHelp, "framing", listOf("disabled", "auto")),
    Option("pcsx_rearmed_screen_centering", StringIds.pcsxScreenCenteringTitle, StringIds.pcsxScreenCenteringHelp, "framing", listOf("auto", "game", "borderless", "manual")),
    Option("pcsx_rearmed_screen_centering_x", StringIds.pcsxScreenCenteringXTitle, StringIds.pcsxScreenCenteringXHelp, "framing", listOf("-16", "-14", "-12", "-10", "-8", "-6", "-4", "-2", "0", "2", "4", "6", "8", "10", "12", "14", "16")),
    Option("pcsx_rearmed_screen_centering_y", StringIds.pcsxScreenCenteringYTitle, StringIds.pcsxScreenCenteringYHelp, "framing", listOf("-16", "-15", "-14", "-13", "-12", "-11", "-10", "-9", "-8", "-7", "-6", "-5", "-4", "-3", "-2", "-1", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16")),
    Option("pcsx_rearmed_screen_centering_h_adj", StringIds.pcsxScreenCenteringHAdjTitle, StringIds.pcsxScreenCenteringHAdjHelp, "framing", listOf("-64", "-48", "-40", "-32", "-24", "-16", "-8", "-7", "-6", "-5", "-4", "-3", "-2", "-1", "0")),
    // Audio
    Option("pcsx_rearmed_spu_interpolation", StringIds.pcsxSpuInterpolationTitle, StringIds.pcsxSpuInterpolationHelp, "sound", listOf("simple", "gaussian", "cubic", "off")),
    Option("pcsx_rearmed_spu_reverb", StringIds.pcsxSpuReverbTitle, StringIds.pcsxSpuReverbHelp, "sound", listOf("disabled", "enabled")),
    Option("pcsx_rearmed_spu_thread", StringIds.pcsxSpuThreadTitle, StringIds.pcsxSpuThreadHelp, "sound", listOf("disabled", "enabled")),
    // Emulation / compatibility
    Option("pcsx_rearmed_drc", StringIds.pcsxDrcTitle, StringIds.pcsxDrcHelp, "processor", listOf("disabled", "enabled")),
    Option("pcsx_rearmed_drc_thread", StringIds.pcsxDrcThreadTitle, StringIds.pcsxDrcThreadHelp, "processor", listOf("auto", "disabled", "enabled")),
    Option("pcsx_rearmed_psxclock", StringIds.pcsxPsxClockTitle, StringIds.pcsxPsxClockHelp, "processor", listOf("auto", "45", "50", "55", "57", "60", "64", "70", "75", "80", "90", "100")),
    Option("pcsx_rearmed_frameskip_type", StringIds.pcsxFrameskipTypeTitle, StringIds.pcsxFrameskipTypeHelp, "performance", listOf("disabled", "fixed_interval")),
    Option("pcsx_rearmed_frameskip_interval", StringIds.pcsxFrameskipIntervalTitle, StringIds.pcsxFrameskipIntervalHelp, "performance", listOf("1", "2", "3", "4", "5")),
    Option("pcsx_rearmed_cd_readahead", StringIds.pcsxCdReadaheadTitle, StringIds.pcsxCdReadaheadHelp, "disc", listOf("0", "12", "32", "64", "128", "256", "512")),
    Option("pcsx_rearmed_cd_turbo", StringIds.pcsxCdTurboTitle, StringIds.pcsxCdTurboHelp, "disc", listOf("disabled", "enabled")),
    Option("pcsx_rearmed_gpu_slow_llists", StringIds.pcsxGpuSlowListsTitle, StringIds.pcsxGpuSlowListsHelp, "compatibility", listOf("auto", "disabled", "enabled")),
    Option("pcsx_rearmed_icache_emulation", StringIds.pcsxIcacheEmulationTitle, StringIds.pcsxIcacheEmulationHelp, "compatibility", listOf("enabled", "disabled")),
    Option("pcsx_rearmed_neon_enhancement_no_main", StringIds.pcsxNeonNoMainTitle, StringIds.pcsxNeonNoMainHelp, "compatibility", listOf("disabled", "enabled")),
    Option("pcsx_rearmed_show_bios_bootlogo", StringIds.pcsxShowBiosBootlogoTitle, StringIds.pcsxShowBiosBootlogoHelp, "startup", listOf("disabled", "enabled")),
  )

  /**
   * Built once when the object initializes, in the same order as options. Only the key and the
   * title resource survive; help, group and allowed values are dropped.
   */
  val variables = options.map { OptionItem(key = it.key, labelRes = it.title) }

  /**
   * These are the ids accepted by presetOverrides. inherit is the one that yields no overrides.
   */
  val presets = listOf("inherit", "performance", "balanced", "quality")

  val displayStyles = listOf("inherit", "plain", "sharp", "crt")

  /**
   * Gives a baseline value for every option key. Each value here is in that option's values list,
   * so isValidChoice accepts every default.
   */
  val defaults: Map<String, String> = mapOf(
    "pcsx_rearmed_neon_enhancement_enable" to "disabled",
    "pcsx_rearmed_neon_enhancement_tex_adj_v2" to "enabled",
    "pcsx_rearmed_dithering" to "enabled",
    "pcsx_rearmed_rgb32_output" to "disabled",
    "pcsx_rearmed_neon_interlace_enable_v2" to "auto",
    "pcsx_rearmed_show_overscan" to "disabled",
    "pcsx_rearmed_screen_centering" to "auto",
    "pcsx_rearmed_screen_centering_x" to "0",
    "pcsx_rearmed_screen_centering_y" to "0",
    "pcsx_rearmed_screen_centering_h_adj" to "0",
    "pcsx_rearmed_spu_interpolation" to "simple",
    "pcsx_rearmed_spu_reverb" to "enabled",
    "pcsx_rearmed_spu_thread" to "disabled",
    "pcsx_rearmed_drc" to "enabled",
    "pcsx_rearmed_drc_thread" to "auto",
    "pcsx_rearmed_psxclock" to "auto",
    "pcsx_rearmed_frameskip_type" to "disabled",
    "pcsx_rearmed_frameskip_interval" to "3",
    "pcsx_rearmed_cd_readahead" to "12",
    "pcsx_rearmed_cd_turbo" to "disabled",
    "pcsx_rearmed_gpu_slow_llists" to "auto",
    "pcsx_rearmed_icache_emulation" to "enabled",
    "pcsx_rearmed_neon_enhancement_no_main" to "disabled",
    "pcsx_rearmed_show_bios_bootlogo" to "disabled",
  )

  fun isPcsxRearmed(core: CoreType): Boolean = core == CoreType.PCSX_REARMED

  /**
   * This is a prefix test only. A string such as pcsx_rearmed_unknown passes even though no option
   * has that key, so use isValidChoice to check a real key.
   */
  fun isCoreKey(key: String): Boolean = key.startsWith("pcsx_rearmed_")

  /**
   * Does a linear search over options. An unknown key returns false instead of throwing, and
   * matching is exact and case-sensitive, so "Enabled" fails where "enabled" passes.
   */
  fun isValidChoice(key: String, value: String): Boolean {
    val opt = options.firstOrNull { it.key == key } ?: return false
    return opt.values.contains(value)
  }

  /**
   * Example: screen_centering_x is applicable only while the effective screen_centering is manual,
   * so auto hides it. The equality branches treat a controller missing from the map as not
   * matching. drc_thread is the exception: null is not "disabled", so it stays applicable when drc
   * is absent. Keys with no branch are always applicable.
   */
  fun isApplicable(key: String, effective: Map<String, String>): Boolean {
    // Stripping the prefix lets the branches use bare option names. A key without the prefix is
    // matched as given, so a bare name hits the same branch.
    val option = key.removePrefix("pcsx_rearmed_")
    return when (option) {
      "screen_centering_x", "screen_centering_y", "screen_centering_h_adj" ->
        effective["pcsx_rearmed_screen_centering"] == "manual"
      "drc_thread" ->
        effective["pcsx_rearmed_drc"] != "disabled"
      "frameskip_interval" ->
        effective["pcsx_rearmed_frameskip_type"] == "fixed_interval"
      "neon_enhancement_no_main",
      "neon_enhancement_tex_adj_v2" ->
        effective["pcsx_rearmed_neon_enhancement_enable"] == "enabled"
      else -> true
    }
  }

  /**
   * Returns a new mutable map on each call. Every non-inherit preset sets the same eight keys and
   * differs only in values. Options such as screen centering, psxclock and cd_readahead are never
   * in the result.
   */
  fun presetOverrides(id: String): Map<String, String> {
    // An id outside presets throws IllegalArgumentException. This check is what lets the when
    // below omit an else.
    require(id in presets)
    val overrides = mutableMapOf<String, String>()
    // inherit returns the empty map before the when is reached.
    if (id == "inherit") return overrides
    when (id) {
      "performance" -> {
        overrides["pcsx_rearmed_neon_enhancement_enable"] = "disabled"
        overrides["pcsx_rearmed_neon_enhancement_tex_adj_v2"] = "enabled"
        overrides["pcsx_rearmed_neon_enhancement_no_main"] = "disabled"
        overrides["pcsx_rearmed_rgb32_output"] = "disabled"
        overrides["pcsx_rearmed_dithering"] = "disabled"
        overrides["pcsx_rearmed_spu_interpolation"] = "simple"
        overrides["pcsx_rearmed_spu_reverb"] = "disabled"
        overrides["pcsx_rearmed_frameskip_type"] = "disabled"
      }
      "balanced" -> {
        overrides["pcsx_rearmed_neon_enhancement_enable"] = "disabled"
        overrides["pcsx_rearmed_neon_enhancement_tex_adj_v2"] = "enabled"
        overrides["pcsx_rearmed_neon_enhancement_no_main"] = "disabled"
        overrides["pcsx_rearmed_rgb32_output"] = "disabled"
        overrides["pcsx_rearmed_dithering"] = "enabled"
        overrides["pcsx_rearmed_spu_interpolation"] = "gaussian"
        overrides["pcsx_rearmed_spu_reverb"] = "enabled"
        overrides["pcsx_rearmed_frameskip_type"] = "disabled"
      }
      "quality" -> {
        // Only quality turns neon enhancement and 32-bit output on. Every preset also sets
        // tex_adj_v2 and no_main, yet isApplicable counts those two only while
        // neon_enhancement_enable is enabled. So under performance and balanced they are present
        // but not applicable.
        overrides["pcsx_rearmed_neon_enhancement_enable"] = "enabled"
        overrides["pcsx_rearmed_neon_enhancement_tex_adj_v2"] = "enabled"
        overrides["pcsx_rearmed_neon_enhancement_no_main"] = "disabled"
        overrides["pcsx_rearmed_rgb32_output"] = "enabled"
        overrides["pcsx_rearmed_dithering"] = "enabled"
        overrides["pcsx_rearmed_spu_interpolation"] = "gaussian"
        overrides["pcsx_rearmed_spu_reverb"] = "enabled"
        // All three presets force frameskip_type to disabled, which leaves frameskip_interval not
        // applicable in each of them.
        overrides["pcsx_rearmed_frameskip_type"] = "disabled"
      }
    }
    return overrides
  }
}
