/*
 * Builds a fixed catalogue of settings, each pairing a string id with a rail and label, help and
 * icon resource ids, then works out which settings the UI shows and which rails have anything to
 * show. hiddenKeys is subtracted from allSettings to give visibleSettings, and populatedCategories
 * keeps only the rails that still hold a visible entry. Two lookups turn string codes into
 * resource ids. findStatusId returns null for an unknown code. getErrorId falls back to a generic
 * error, and it folds requires_vsync and requires_restart into the same disabled-setting message
 * that findStatusId keeps apart.
 */
package app.pelvelin.input

import app.resources.AppConstants
import app.query2.ResourceIds

/**
 * Kotlin initializes this object's properties once, in declaration order, the first time the
 * object is touched. That order matters here: visibleSettings reads both hiddenKeys and
 * allSettings, and populatedCategories reads visibleSettings. Moving any of these properties above
 * what it reads would make it see an uninitialized null during startup and throw.
 */
object SettingDefinitions {
    // Static hidden-key set: filtered at allSettings -> visibleSettings.
    val hiddenKeys = setOf(
        "general.language", "general.broadcast", "general.region", "general.naomi_free_play",
        "video.custom_textures", "video.preload_textures", "video.widescreen_cheats",
        "video.pixel_buffer", "video.max_layers", "video.native_depth",
        "audio.driver", "advanced.cpu_mode", "advanced.sh4_clock", "advanced.hle_bios",
        "advanced.multithreaded", "advanced.ram_32mb", "advanced.dump_textures", "advanced.dump_replaced"
    )

    /**
     * Holds 47 entries, and every consumer iterating it or visibleSettings sees them in this
     * order. The grouping comments are only for the reader: the rail passed to each entry decides
     * where it lands, so general.cable belongs to GRAPHICS despite its prefix. Ids are plain
     * strings, and nothing checks them for uniqueness or against hiddenKeys. A typo in either
     * place leaves a setting visible with no error, and two entries sharing an id would be hidden
     * or shown together.
     */
    val allSettings = listOf(
        // General Hidden
        createSetting(
            "general.language",
            SettingsRail.GENERAL,
            ResourceIds.languageLabel,
            ResourceIds.languageHelp,
            AppConstants.iconLanguage
        ),
        createSetting(
            "general.broadcast",
            SettingsRail.GENERAL,
            ResourceIds.broadcastLabel,
            ResourceIds.broadcastHelp,
            AppConstants.iconBroadcast
        ),
        createSetting(
            "general.region",
            SettingsRail.GENERAL,
            ResourceIds.regionLabel,
            ResourceIds.regionHelp,
            AppConstants.iconRegion
        ),
        createSetting(
            "general.naomi_free_play",
            SettingsRail.GENERAL,
            ResourceIds.naomiFreePlayLabel,
            ResourceIds.naomiFreePlayHelp,
            AppConstants.iconFreePlay
        ),
        // Graphics
        createSetting(
            "video.renderer",
            SettingsRail.GRAPHICS,
            ResourceIds.rendererLabel,
            ResourceIds.rendererHelp,
            AppConstants.iconRenderer
        ),
        createSetting(
            "video.sorting",
            SettingsRail.GRAPHICS,
            ResourceIds.sortingLabel,
            ResourceIds.sortingHelp,
            AppConstants.iconLayers
        ),
        createSetting(
            "video.resolution",
            SettingsRail.GRAPHICS,
            ResourceIds.resolutionLabel,
            ResourceIds.resolutionHelp,
            AppConstants.iconResolution
        ),
        createSetting(
            "video.integer_scale",
            SettingsRail.GRAPHICS,
            ResourceIds.integerScaleLabel,
            ResourceIds.integerScaleHelp,
            AppConstants.iconIntegerScale
        ),
        createSetting(
            "video.linear_interpolation",
            SettingsRail.GRAPHICS,
            ResourceIds.linearInterpolationLabel,
            ResourceIds.linearInterpolationHelp,
            AppConstants.iconSmoothing
        ),
        createSetting(
            "video.vsync",
            SettingsRail.GRAPHICS,
            ResourceIds.vsyncLabel,
            ResourceIds.vsyncHelp,
            AppConstants.iconVsync
        ),
        createSetting(
            "video.duplicate_frames",
            SettingsRail.GRAPHICS,
            ResourceIds.duplicateFramesLabel,
            ResourceIds.duplicateFramesHelp,
            AppConstants.iconStack
        ),
        createSetting(
            "video.float_vmus",
            SettingsRail.GRAPHICS,
            ResourceIds.floatVmusLabel,
            ResourceIds.floatVmusHelp,
            AppConstants.iconMemory
        ),
        createSetting(
            "video.full_framebuffer",
            SettingsRail.GRAPHICS,
            ResourceIds.fullFramebufferLabel,
            ResourceIds.fullFramebufferHelp,
            AppConstants.iconFramebuffer
        ),
        createSetting(
            "video.custom_textures",
            SettingsRail.GRAPHICS,
            ResourceIds.customTexturesLabel,
            ResourceIds.customTexturesHelp,
            AppConstants.iconCustomTextures
        ),
        createSetting(
            "video.preload_textures",
            SettingsRail.GRAPHICS,
            ResourceIds.preloadTexturesLabel,
            ResourceIds.preloadTexturesHelp,
            AppConstants.iconPreload
        ),
        createSetting(
            "video.widescreen",
            SettingsRail.GRAPHICS,
            ResourceIds.widescreenLabel,
            ResourceIds.widescreenHelp,
            AppConstants.iconWidescreen
        ),
        createSetting(
            "video.super_widescreen",
            SettingsRail.GRAPHICS,
            ResourceIds.superWidescreenLabel,
            ResourceIds.superWidescreenHelp,
            AppConstants.iconStretch
        ),
        createSetting(
            "video.widescreen_cheats",
            SettingsRail.GRAPHICS,
            ResourceIds.widescreenCheatsLabel,
            ResourceIds.widescreenCheatsHelp,
            AppConstants.iconWidescreenCheats
        ),
        createSetting(
            "video.horizontal_stretch",
            SettingsRail.GRAPHICS,
            ResourceIds.horizontalStretchLabel,
            ResourceIds.horizontalStretchHelp,
            AppConstants.iconStretch
        ),
        createSetting(
            "video.rotate_90",
            SettingsRail.GRAPHICS,
            ResourceIds.rotate90Label,
            ResourceIds.rotate90Help,
            AppConstants.iconRotate
        ),
        createSetting(
            "video.pixel_buffer",
            SettingsRail.GRAPHICS,
            ResourceIds.pixelBufferLabel,
            ResourceIds.pixelBufferHelp,
            AppConstants.iconStorage
        ),
        createSetting(
            "video.max_layers",
            SettingsRail.GRAPHICS,
            ResourceIds.maxLayersLabel,
            ResourceIds.maxLayersHelp,
            AppConstants.iconStack
        ),
        createSetting(
            "video.auto_frame_skip",
            SettingsRail.GRAPHICS,
            ResourceIds.autoFrameSkipLabel,
            ResourceIds.autoFrameSkipHelp,
            AppConstants.iconSpeed
        ),
        createSetting(
            "video.frame_skip",
            SettingsRail.GRAPHICS,
            ResourceIds.frameSkipLabel,
            ResourceIds.frameSkipHelp,
            AppConstants.iconFrameSkip
        ),
        createSetting(
            "video.shadows",
            SettingsRail.GRAPHICS,
            ResourceIds.shadowsLabel,
            ResourceIds.shadowsHelp,
            AppConstants.iconLayers
        ),
        createSetting(
            "video.fog",
            SettingsRail.GRAPHICS,
            ResourceIds.fogLabel,
            ResourceIds.fogHelp,
            AppConstants.iconSmoothing
        ),
        createSetting(
            "video.delay_frame_swap",
            SettingsRail.GRAPHICS,
            ResourceIds.delayFrameSwapLabel,
            ResourceIds.delayFrameSwapHelp,
            AppConstants.iconTiming
        ),
        createSetting(
            "video.fix_upscale_bleeding",
            SettingsRail.GRAPHICS,
            ResourceIds.fixUpscaleBleedingLabel,
            ResourceIds.fixUpscaleBleedingHelp,
            AppConstants.iconUpscale
        ),
        createSetting(
            "video.native_depth",
            SettingsRail.GRAPHICS,
            ResourceIds.nativeDepthLabel,
            ResourceIds.nativeDepthHelp,
            AppConstants.iconLayers
        ),
        createSetting(
            "video.copy_to_vram",
            SettingsRail.GRAPHICS,
            ResourceIds.copyToVramLabel,
            ResourceIds.copyToVramHelp,
            AppConstants.iconMemory
        ),
        createSetting(
            "video.anisotropic",
            SettingsRail.GRAPHICS,
            ResourceIds.anisotropicLabel,
            ResourceIds.anisotropicHelp,
            AppConstants.iconAnisotropic
        ),
        createSetting(
            "video.texture_filtering",
            SettingsRail.GRAPHICS,
            ResourceIds.textureFilteringLabel,
            ResourceIds.textureFilteringHelp,
            AppConstants.iconTextureFilter
        ),
        createSetting(
            "video.show_fps",
            SettingsRail.GRAPHICS,
            ResourceIds.showFpsLabel,
            ResourceIds.showFpsHelp,
            AppConstants.iconSpeed
        ),
        createSetting(
            "general.cable",
            SettingsRail.GRAPHICS,
            ResourceIds.cableLabel,
            ResourceIds.cableHelp,
            AppConstants.iconCable
        ),
        // Audio
        createSetting(
            "audio.dsp",
            SettingsRail.AUDIO,
            ResourceIds.dspLabel,
            ResourceIds.dspHelp,
            AppConstants.iconProcessor
        ),
        createSetting(
            "audio.vmu_sounds",
            SettingsRail.AUDIO,
            ResourceIds.vmuSoundsLabel,
            ResourceIds.vmuSoundsHelp,
            AppConstants.iconVolume
        ),
        createSetting(
            "audio.volume",
            SettingsRail.AUDIO,
            ResourceIds.volumeLabel,
            ResourceIds.volumeHelp,
            AppConstants.iconVolume
        ),
        createSetting(
            "audio.auto_latency",
            SettingsRail.AUDIO,
            ResourceIds.autoLatencyLabel,
            ResourceIds.autoLatencyHelp,
            AppConstants.iconTiming
        ),
        createSetting(
            "audio.latency",
            SettingsRail.AUDIO,
            ResourceIds.latencyLabel,
            ResourceIds.latencyHelp,
            AppConstants.iconTiming
        ),
        createSetting(
            "audio.driver",
            SettingsRail.AUDIO,
            ResourceIds.audioDriverLabel,
            ResourceIds.audioDriverHelp,
            AppConstants.iconAudioDriver
        ),
        // Advanced
        createSetting(
            "advanced.cpu_mode",
            SettingsRail.ADVANCED,
            ResourceIds.cpuModeLabel,
            ResourceIds.cpuModeHelp,
            AppConstants.iconProcessor
        ),
        createSetting(
            "advanced.sh4_clock",
            SettingsRail.ADVANCED,
            ResourceIds.sh4ClockLabel,
            ResourceIds.sh4ClockHelp,
            AppConstants.iconSpeed
        ),
        createSetting(
            "advanced.hle_bios",
            SettingsRail.ADVANCED,
            ResourceIds.hleBiosLabel,
            ResourceIds.hleBiosHelp,
            AppConstants.iconMemory
        ),
        createSetting(
            "advanced.multithreaded",
            SettingsRail.ADVANCED,
            ResourceIds.multithreadedLabel,
            ResourceIds.multithreadedHelp,
            AppConstants.iconStack
        ),
        createSetting(
            "advanced.ram_32mb",
            SettingsRail.ADVANCED,
            ResourceIds.ram32mbLabel,
            ResourceIds.ram32mbHelp,
            AppConstants.iconMemory
        ),
        createSetting(
            "advanced.dump_textures",
            SettingsRail.ADVANCED,
            ResourceIds.dumpTexturesLabel,
            ResourceIds.dumpTexturesHelp,
            AppConstants.iconStorage
        ),
        createSetting(
            "advanced.dump_replaced",
            SettingsRail.ADVANCED,
            ResourceIds.dumpReplacedLabel,
            ResourceIds.dumpReplacedHelp,
            AppConstants.iconStorage
        )
    )

    /**
     * Keeps allSettings' order and drops every entry whose id appears in hiddenKeys; a key in
     * hiddenKeys that matches no id has no effect. With the lists as written, 18 of 47 entries are
     * removed, leaving 29: 24 on GRAPHICS and 5 on AUDIO. All four GENERAL entries and all seven
     * ADVANCED entries are hidden, so those rails end up with nothing visible. Each membership
     * check is a set lookup, so the filter stays linear in the size of allSettings.
     */
    val visibleSettings = allSettings.filter { it.id !in hiddenKeys }
    /**
     * Walks SettingsRail.entries in enum declaration order and keeps a rail only if at least one
     * visible setting names it, so the result follows enum order rather than list order. For the
     * data above that leaves exactly GRAPHICS and AUDIO. GENERAL and ADVANCED drop out because
     * every entry they own is in hiddenKeys, and any rail with no setting at all is dropped too.
     * Unhiding a single key, for example advanced.hle_bios, would bring ADVANCED back. Each rail
     * scans visibleSettings until it finds a match, at most 29 checks per rail.
     */
    val populatedCategories = SettingsRail.entries.filter { cat ->
        visibleSettings.any { it.rail == cat }
    }

    // Warning constants
    fun findStatusId(code: String): Int? =
        when (code) {
            "network_active" -> ResourceIds.statusNetworkActive
            "multiboard_active" -> ResourceIds.statusMultiboardActive
            "hardcore_active" -> ResourceIds.statusHardcoreActive
            "no_content" -> ResourceIds.statusNoContent
            "conflicts_integer_scale" -> ResourceIds.statusConflictsIntegerScale
            "disable_auto_latency" -> ResourceIds.statusDisableAutoLatency
            "requires_vsync" -> ResourceIds.statusRequiresVsync
            "requires_widescreen" -> ResourceIds.statusRequiresWidescreen
            "requires_custom_textures" -> ResourceIds.statusRequiresCustomTextures
            "requires_dump_textures" -> ResourceIds.statusRequiresDumpTextures
            "native_read_only" -> ResourceIds.statusNativeReadOnly
            "arcade_unsupported" -> ResourceIds.statusArcadeUnsupported
            "requires_restart" -> ResourceIds.statusRequiresRestart
            else -> null
        }

    // Error constants
    fun getErrorId(code: String): Int =
        when (code) {
            "network_active" -> ResourceIds.statusNetworkActive
            "multiboard_active" -> ResourceIds.statusMultiboardActive
            "no_content" -> ResourceIds.statusNoContent
            "hardcore_active" -> ResourceIds.statusHardcoreActive
            "setting_disabled", "requires_vsync", "requires_restart" -> ResourceIds.errorSettingDisabled
            "invalid_slot" -> ResourceIds.errorInvalidSlot
            "empty_slot" -> ResourceIds.errorEmptySlot
            "load_failed" -> ResourceIds.errorLoadFailed
            "save_failed" -> ResourceIds.errorSaveFailed
            "invalid_value" -> ResourceIds.errorInvalidValue
            else -> ResourceIds.errorGeneric
        }

    /**
     * Arguments are passed to PelvelinSettingSpec by position. labelRes, helptextRes and iconRes are
     * all Int, so swapping two of them still compiles and only shows up as the wrong text or icon.
     * This is a function rather than a property, so allSettings can call it during initialization
     * even though it is declared further down.
     */
    fun createSetting(
        id: String,
        rail: SettingsRail,
        labelRes: Int,
        helptextRes: Int,
        iconRes: Int
    ) = PelvelinSettingSpec(id, rail, labelRes, helptextRes, iconRes)
}
