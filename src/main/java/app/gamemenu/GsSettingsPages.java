/*
 * Builds the graphics settings menu as a fresh, ordered list of four sections: rendering, display,
 * postprocessing and upscaling. Each section holds setting nodes keyed by an EmuCore path. Options
 * are declared as parallel label and value lists, where the label at an index stands for the
 * stored string at the same index. Each list setting pairs one label list with its value list and
 * a default that appears among those values. The only input, includeVulkan, changes the renderer
 * choices and nothing else.
 */
package app.gamemenu;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Declared abstract and holding only a static builder, so callers use it without making an
 * instance.
 */
public abstract class GsSettingsPages {
    /**
     * With includeVulkan false the renderer offers OpenGL ("12") and Software ("13"); with true it
     * adds Vulkan ("14"). The default "12" is valid either way, since it is in both value lists.
     */
    public static final List<Ps2SettingsSection> buildPages(final boolean includeVulkan) {
        // Labels and values are chosen by the same flag, so both lists have the same length, 2 or
        // 3.
        final List rendererLabels = includeVulkan ? CollectionsKt.listOf(new String[]{"OpenGL", "Software", "Vulkan"}) : CollectionsKt.listOf(new String[]{"OpenGL", "Software"});
        final List rendererValues = includeVulkan ? CollectionsKt.listOf(new String[]{"12", "13", "14"}) : CollectionsKt.listOf(new String[]{"12", "13"});

        // 17 levels from 0.5x to 8.0x
        final List upscaleLabels = CollectionsKt.listOf(new String[]{
                "0.5x Native (~224p)", "0.75x Native (~336p)",
                "Native (PS2/\u067e\u06cc\u0634\u200c\u0641\u0631\u0636)", "1.25x Native (~540p/SD)",
                "1.5x Native (~672p/SD+)", "1.75x Native (~720p/HD)",
                "2x Native (~896p/HD+)", "2.25x Native (~900p/HD+)",
                "2.5x Native (~1080p/FHD)", "2.75x Native (~1232p/FHD+)",
                "3x Native (~1344p/FHD+)", "3.5x Native (~1440p/2K QHD)",
                "4x Native (~1620p/3K QHD+)", "5x Native (~2160p/4K UHD)",
                "6x Native (~2688p/UHD)", "7x Native (~2880p/5K UHD)",
                "8x Native (~3160p/6K UHD)"
        });
        // Six-decimal strings in the same order as the labels; index 2, "1.000000", lines up with
        // the Native label and is the default used below. Steps are 0.25 up to 3x, then 0.5 up to
        // 4x, then 1 up to 8x.
        final List upscaleValues = CollectionsKt.listOf(new String[]{
                "0.500000", "0.750000", "1.000000", "1.250000",
                "1.500000", "1.750000", "2.000000", "2.250000",
                "2.500000", "2.750000", "3.000000", "3.500000",
                "4.000000", "5.000000", "6.000000", "7.000000",
                "8.000000"
        });
        // The filter setting defaults to "2", which sits at index 2 next to Bilinear (PS2).
        final List textureFilterLabels = CollectionsKt.listOf(new String[]{"Nearest-Neighbor (Point)", "Bilinear (Forced)", "Bilinear (PS2)", "Bilinear (Forced Excluding Sprite)"});
        final List textureFilterValues = CollectionsKt.listOf(new String[]{"0", "1", "2", "3"});
        // Mipmap and tri-filter both use values -1 to 2, and both default to -1, the Automatic
        // (Default) entry.
        final List mipmapLabels = CollectionsKt.listOf(new String[]{"Automatic (Default)", "Off", "Basic (Generate Mips)", "Full (PS2 Mips)"});
        final List mipmapValues = CollectionsKt.listOf(new String[]{"-1", "0", "1", "2"});
        final List triFilterLabels = CollectionsKt.listOf(new String[]{"Automatic (Default)", "Disabled (Off)", "Enabled (PS2)", "Enabled (Forced)"});
        final List triFilterValues = CollectionsKt.listOf(new String[]{"-1", "0", "1", "2"});
        // Each value is the anisotropy factor itself, except 0 for Disabled, which is also the
        // default.
        final List anisotropyLabels = CollectionsKt.listOf(new String[]{"Disabled (Default)", "2x", "4x", "8x", "16x"});
        final List anisotropyValues = CollectionsKt.listOf(new String[]{"0", "2", "4", "8", "16"});
        CollectionsKt.listOf(new String[]{"Off", "Scaled", "Unscaled (Default)"});
        CollectionsKt.listOf(new String[]{"0", "1", "2"});
        CollectionsKt.listOf(new String[]{"None", "Weave (Top Field First)", "Weave (Bottom Field First)", "Bob (Top Field First)", "Bob (Bottom Field First)", "Blend (Top Field First)", "Blend (Bottom Field First)", "Automatic"});
        CollectionsKt.listOf(new String[]{"0", "1", "2", "3", "4", "5", "6", "7"});
        // Aspect values are text rather than numbers. Labels differ from values only for the Auto
        // entry: the label is "Auto Standard (4:3/3:2)" and the value is "Auto 4:3/3:2". The
        // default is "4:3".
        final List aspectRatioLabels = CollectionsKt.listOf(new String[]{"Stretch", "Auto Standard (4:3/3:2)", "4:3", "16:9"});
        final List aspectRatioValues = CollectionsKt.listOf(new String[]{"Stretch", "Auto 4:3/3:2", "4:3", "16:9"});
        // Same shape as the aspect list but with Off in place of Stretch; the FMV setting defaults
        // to "Off".
        final List fmvAspectRatioLabels = CollectionsKt.listOf(new String[]{"Off", "Auto Standard (4:3/3:2)", "4:3", "16:9"});
        final List fmvAspectRatioValues = CollectionsKt.listOf(new String[]{"Off", "Auto 4:3/3:2", "4:3", "16:9"});
        // Six shader choices, indexed 0 to 5; the default "0" selects None.
        final List tvShaderLabels = CollectionsKt.listOf(new String[]{"None", "Scanline Filter", "Diagonal Filter", "Triangle Filter", "Wave Filter", "Lottes CRT"});
        final List tvShaderValues = CollectionsKt.listOf(new String[]{"0", "1", "2", "3", "4", "5"});
        // The download mode default "0" is the Accurate (Recommended) entry.
        final List downloadModeLabels = CollectionsKt.listOf(new String[]{"Accurate (Recommended)", "Disable Readbacks (Synchronize GS Thread)", "Unsynchronized", "Disabled"});
        final List downloadModeValues = CollectionsKt.listOf(new String[]{"0", "1", "2", "3"});
        // The present mode default "1" picks Bilinear (Smooth).
        final List presentLabels = CollectionsKt.listOf(new String[]{"None (Nearest-Neighbor)", "Bilinear (Smooth)", "Bilinear (Sharp)"});
        final List presentValues = CollectionsKt.listOf(new String[]{"0", "1", "2"});
        CollectionsKt.listOf(new String[]{"0 (Hard Sync)", "1 Frame", "2 Frames", "3 Frames"});
        CollectionsKt.listOf(new String[]{"0", "1", "2", "3"});
        // Six blend levels, 0 to 5; the default "1" is the entry labelled Basic (Default).
        final List accurateBlendLabels = CollectionsKt.listOf(new String[]{"Minimum", "Basic (Default)", "Medium", "High", "Full", "Ultra"});
        final List accurateBlendValues = CollectionsKt.listOf(new String[]{"0", "1", "2", "3", "4", "5"});
        CollectionsKt.listOf(new String[]{"Automatic (Default)", "Off", "Minimum", "Partial", "Full", "Aggressive"});
        CollectionsKt.listOf(new String[]{"-1", "0", "1", "2", "3", "4"});
        // Texture preloading defaults to "2", the Full (Hash Cache) entry.
        final List texturePreloadingLabels = CollectionsKt.listOf(new String[]{"None", "Partial", "Full (Hash Cache)"});
        final List texturePreloadingValues = CollectionsKt.listOf(new String[]{"0", "1", "2"});
        CollectionsKt.listOf(new String[]{"None (Debug)", "1 Thread", "2 Threads", "3 Threads", "4 Threads", "5 Threads"});
        CollectionsKt.listOf(new String[]{"0", "1", "2", "3", "4", "5"});
        // This list and the next two feed upscaling-section settings that pass
        // "EmuCore/GS/UserHacks", the key of that section's first toggle, where other list
        // settings pass null. Half-bottom defaults to "-1", the Automatic entry.
        final List halfBottomLabels = CollectionsKt.listOf(new String[]{"Automatic", "Force Disabled", "Force Enabled"});
        final List halfBottomValues = CollectionsKt.listOf(new String[]{"-1", "0", "1"});
        // Defaults to "0", the Off (Default) entry; the list below does the same.
        final List halfPixelOffsetLabels = CollectionsKt.listOf(new String[]{"Off (Default)", "Normal (Vertex)", "Special (Texture)", "Special (Texture - Aggressive)"});
        final List halfPixelOffsetValues = CollectionsKt.listOf(new String[]{"0", "1", "2", "3"});
        final List roundSpriteLabels = CollectionsKt.listOf(new String[]{"Off (Default)", "Half", "Full"});
        final List roundSpriteValues = CollectionsKt.listOf(new String[]{"0", "1", "2"});

        // Each section gets an id, a second string written as escaped text, its nodes, and a
        // boolean that is true for the first three sections and false for upscaling. The
        // ShadeBoost brightness, contrast and saturation int settings pass
        // "EmuCore/GS/ShadeBoost", the key of the toggle just before them, where CASSharpness
        // passes null. Every upscaling node after the first passes "EmuCore/GS/UserHacks" in that
        // slot. In each int setting the first number lies between the next two, such as 50 within
        // 0 and 100.
        return CollectionsKt.listOf(new Ps2SettingsSection[]{
                new Ps2SettingsSection("rendering", "\u0631\u0646\u062f\u0631\u06cc\u0646\u06af", CollectionsKt.listOf(new SettingsNode[]{
                        new Ps2ListSetting("EmuCore/GS/Renderer", rendererLabels, rendererValues, "12", null, "string", true),
                        new Ps2ListSetting("EmuCore/GS/upscale_multiplier", upscaleLabels, upscaleValues, "1.000000", null, "string", true),
                        new Ps2ListSetting("EmuCore/GS/filter", textureFilterLabels, textureFilterValues, "2", null, "string", true),
                        new Ps2ListSetting("EmuCore/GS/mipmap_hw", mipmapLabels, mipmapValues, "-1", null, "string", true),
                        new Ps2ListSetting("EmuCore/GS/UserHacks_TriFilter", triFilterLabels, triFilterValues, "-1", null, "string", true),
                        new Ps2ListSetting("EmuCore/GS/MaxAnisotropy", anisotropyLabels, anisotropyValues, "0", null, "string", true),
                        new Ps2ListSetting("EmuCore/GS/accurate_blending_unit", accurateBlendLabels, accurateBlendValues, "1", null, "string", true),
                        new Ps2ListSetting("EmuCore/GS/texture_preloading", texturePreloadingLabels, texturePreloadingValues, "2", null, "string", true),
                        new Ps2ListSetting("EmuCore/GS/HWDownloadMode", downloadModeLabels, downloadModeValues, "0", null, "string", true),
                }), true),
                new Ps2SettingsSection("display", "\u0646\u0645\u0627\u06cc\u0634", CollectionsKt.listOf(new SettingsNode[]{
                        new Ps2ListSetting("EmuCore/GS/AspectRatio", aspectRatioLabels, aspectRatioValues, "4:3", null, "string", true),
                        new Ps2ListSetting("EmuCore/GS/FMVAspectRatioSwitch", fmvAspectRatioLabels, fmvAspectRatioValues, "Off", null, "string", true),
                        new Ps2ListSetting("EmuCore/GS/linear_present_mode", presentLabels, presentValues, "1", null, "string", true),
                        new Ps2ToggleSetting("EmuCore/EnableWideScreenPatches", false, null, true),
                        new Ps2ToggleSetting("EmuCore/EnableNoInterlacingPatches", false, null, true),
                        new Ps2ToggleSetting("EmuCore/GS/VsyncEnable", false, null, true),
                        new Ps2FloatSetting("EmuCore/GS/StretchY", 100.0f, 1.0f, 200.0f, 1.0f, 1.0f, null, true),
                        new Ps2RectSetting("EmuCore/GS/Crop", 0, 0, 1000, 1, true),
                }), true),
                new Ps2SettingsSection("postprocessing", "\u067e\u0633\u200c\u067e\u0631\u062f\u0627\u0632\u0634 \u062a\u0635\u0648\u06cc\u0631", CollectionsKt.listOf(new SettingsNode[]{
                        new Ps2ToggleSetting("EmuCore/GS/fxaa", false, null, true),
                        new Ps2ListSetting("EmuCore/GS/CASMode", CollectionsKt.listOf(new String[]{"Disabled", "Sharpen Only", "Sharpen and Resize"}), CollectionsKt.listOf(new String[]{"0", "1", "2"}), "0", null, "string", true),
                        new Ps2IntSetting("EmuCore/GS/CASSharpness", 50, 0, 100, 1, null, true),
                        new Ps2ListSetting("EmuCore/GS/TVShader", tvShaderLabels, tvShaderValues, "0", null, "string", true),
                        new Ps2ToggleSetting("EmuCore/GS/ShadeBoost", false, null, true),
                        new Ps2IntSetting("EmuCore/GS/ShadeBoost_Brightness", 50, 1, 100, 1, "EmuCore/GS/ShadeBoost", true),
                        new Ps2IntSetting("EmuCore/GS/ShadeBoost_Contrast", 50, 1, 100, 1, "EmuCore/GS/ShadeBoost", true),
                        new Ps2IntSetting("EmuCore/GS/ShadeBoost_Saturation", 50, 1, 100, 1, "EmuCore/GS/ShadeBoost", true),
                }), true),
                new Ps2SettingsSection("upscaling", "\u0647\u06a9\u200c\u0647\u0627\u06cc \u0622\u067e\u200c\u0627\u0633\u06a9\u06cc\u0644", CollectionsKt.listOf(new SettingsNode[]{
                        new Ps2ToggleSetting("EmuCore/GS/UserHacks", false, null, true),
                        new Ps2ToggleSetting("EmuCore/GS/UserHacks_align_sprite_X", false, "EmuCore/GS/UserHacks", true),
                        new Ps2ToggleSetting("EmuCore/GS/UserHacks_merge_pp_sprite", false, "EmuCore/GS/UserHacks", true),
                        new Ps2ToggleSetting("EmuCore/GS/wrap_gs_mem", false, "EmuCore/GS/UserHacks", true),
                        new Ps2ToggleSetting("EmuCore/GS/UserHacks_CPU_FB_Conversion", false, "EmuCore/GS/UserHacks", true),
                        new Ps2ToggleSetting("EmuCore/GS/UserHacks_DisablePartialInvalidation", false, "EmuCore/GS/UserHacks", true),
                        new Ps2ToggleSetting("EmuCore/GS/UserHacks_DisableDepthSupport", false, "EmuCore/GS/UserHacks", true),
                        new Ps2ToggleSetting("EmuCore/GS/UserHacks_Disable_Safe_Features", false, "EmuCore/GS/UserHacks", true),
                        new Ps2ToggleSetting("EmuCore/GS/UserHacks_AutoFlush", false, "EmuCore/GS/UserHacks", true),
                        new Ps2ToggleSetting("EmuCore/GS/UserHacks_TextureInsideRt", false, "EmuCore/GS/UserHacks", true),
                        new Ps2ListSetting("EmuCore/GS/UserHacks_Half_Bottom_Override", halfBottomLabels, halfBottomValues, "-1", "EmuCore/GS/UserHacks", "string", true),
                        new Ps2ListSetting("EmuCore/GS/UserHacks_HalfPixelOffset", halfPixelOffsetLabels, halfPixelOffsetValues, "0", "EmuCore/GS/UserHacks", "string", true),
                        new Ps2ListSetting("EmuCore/GS/UserHacks_round_sprite_offset", roundSpriteLabels, roundSpriteValues, "0", "EmuCore/GS/UserHacks", "string", true),
                        new Ps2IntSetting("EmuCore/GS/UserHacks_SkipDraw", 0, 0, 10000, 1, "EmuCore/GS/UserHacks", true),
                        new Ps2IntSetting("EmuCore/GS/UserHacks_SkipDraw_Offset", 0, 0, 10000, 1, "EmuCore/GS/UserHacks", true),
                }), false),
        });
    }
}
