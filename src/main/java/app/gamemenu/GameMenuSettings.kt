/*
 * Builds the game menu's display model from a raw content source. When multiplayer is active,
 * buildContentModel turns off saving, loading and undo, disables settings that fail the access
 * check, and sends restricted screens back to the main one. It then joins the session's setting
 * states to the static section layout in the top-level sections list. That list is built once: the
 * graphics settings are regrouped into graphics, performance and display sections. The remaining
 * functions map model state, reason codes and setting ids to string resources and choice lists for
 * the UI.
 */
package app.gamemenu

import androidx.annotation.StringRes
import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuAccess
import app.resources.AppConstants

/**
 * Returns a new GameMenuContent and only reads the source. The session is adjusted first because
 * both the section entries and audioBackups are looked up in the adjusted copy, so multiplayer
 * restrictions reach every setting the menu shows.
 */
fun buildContentModel(source: GarranixGameMenuContentSource): GameMenuContent {
    // A null session stays null, which later leaves every section with an empty settings list and
    // audioBackups null.
    val session = source.session?.let {
        if (source.multiplayerActive) {
            // In multiplayer, save, load and both undo actions are turned off with the reason code
            // online_restricted, and every setting in the map is checked again against
            // GameMenuAccess.
            it.copy(
                saveAllowed = false,
                loadAllowed = false,
                saveDisabledReason = "online_restricted",
                loadDisabledReason = "online_restricted",
                undoSaveAvailable = false,
                undoLoadAvailable = false,
                settings = it.settings.mapValues { (_, setting) ->
                    if (GameMenuAccess.isSettingAllowed(true, setting.id, setting.restartRequired)) {
                        setting
                    } else {
                        setting.copy(
                            enabled = false,
                            disabledReason = "online_restricted",
                        )
                    }
                },
            )
        } else {
            it
        }
    }
    // Save, load and cheats screens fall back to MAIN in multiplayer. Example: multiplayerActive
    // true with route LOAD gives MAIN. The same route with multiplayerActive false is kept, and so
    // is MAIN in either case.
    val route = if (source.multiplayerActive && source.route in setOf(GameMenuScreen.SAVE, GameMenuScreen.LOAD, GameMenuScreen.CHEATS)) {
        GameMenuScreen.MAIN
    } else {
        source.route
    }
    // Walks the top-level sections list, not the local being declared, so section order and entry
    // order come from that layout. An entry appears only if the session has a state under its id
    // and that state is visible. Sections are kept even when all their entries drop out.
    val sections = sections.map { section ->
        GarranixSettingSectionModel(
            id = section.id,
            titleRes = section.titleRes,
            iconRes = section.iconRes,
            settings = section.settings.mapNotNull { presentation ->
                session?.settings?.get(presentation.id)
                    ?.takeIf(SettingContentSource::visible)
                    ?.let { state ->
                        GarranixSettingPresentationModel(state, presentation.titleRes, presentation.helpRes, presentation.iconRes)
                    }
            },
        )
    }
    // undoAvailable needs a failed autosave on exit and no multiplayer, so multiplayer hides it
    // even after such a failure. audioBackups reads state.backups from the adjusted session, so in
    // multiplayer it may be the disabled copy. It is null when the session is null or has no such
    // id.
    return GameMenuContent(
        route = route,
        session = session,
        slots = source.slots,
        loadingInitial = source.loadingInitial,
        loadingSlots = source.loadingSlots,
        mutatingId = source.mutatingId,
        operation = source.operation,
        errorCode = source.errorCode,
        undoAvailable = source.autosaveExitFailed && !source.multiplayerActive,
        multiplayerActive = source.multiplayerActive,
        sections = sections,
        audioBackups = session?.settings?.get("state.backups"),
    )
}

/**
 * Three base sections are declared, then graphics is regrouped. The result has five sections in
 * the order graphics, performance, display, audio, troubleshooting.
 */
val sections = listOf(
    GarranixSettingSectionPresentation("graphics", app.query2.ResourceIds.section_graphics_title, AppConstants.ic_graphics, listOf(
        GarranixSettingPresentation("video.backend", app.query2.ResourceIds.video_backend_title, app.query2.ResourceIds.video_backend_help, AppConstants.ic_graphics),
        GarranixSettingPresentation("video.internal_resolution", app.query2.ResourceIds.video_internal_resolution_title, app.query2.ResourceIds.video_internal_resolution_help, AppConstants.ic_resolution),
        GarranixSettingPresentation("video.frame_skip", app.query2.ResourceIds.video_frame_skip_title, app.query2.ResourceIds.video_frame_skip_help, AppConstants.ic_frame_skip),
        GarranixSettingPresentation("video.auto_frame_skip", app.query2.ResourceIds.video_auto_frame_skip_title, app.query2.ResourceIds.video_auto_frame_skip_help, AppConstants.ic_performance),
        GarranixSettingPresentation("video.skip_buffer_effects", app.query2.ResourceIds.video_skip_buffer_effects_title, app.query2.ResourceIds.video_skip_buffer_effects_help, AppConstants.ic_effects),
        GarranixSettingPresentation("video.software_skinning", app.query2.ResourceIds.video_software_skinning_title, app.query2.ResourceIds.video_software_skinning_help, AppConstants.ic_skinning),
        GarranixSettingPresentation("video.spline_quality", app.query2.ResourceIds.video_spline_quality_title, app.query2.ResourceIds.video_spline_quality_help, AppConstants.ic_spline_quality),
        GarranixSettingPresentation("video.vsync", app.query2.ResourceIds.video_vsync_title, app.query2.ResourceIds.video_vsync_help, AppConstants.ic_vsync),
        GarranixSettingPresentation("video.msaa", app.query2.ResourceIds.video_msaa_title, app.query2.ResourceIds.video_msaa_help, AppConstants.ic_antialiasing),
        GarranixSettingPresentation("video.smart_2d_filtering", app.query2.ResourceIds.video_smart_2d_filtering_title, app.query2.ResourceIds.video_smart_2d_filtering_help, AppConstants.ic_filtering),
        GarranixSettingPresentation("video.effects_resolution", app.query2.ResourceIds.video_effects_resolution_title, app.query2.ResourceIds.video_effects_resolution_help, AppConstants.ic_effects),
        GarranixSettingPresentation("video.low_latency_display", app.query2.ResourceIds.video_low_latency_display_title, app.query2.ResourceIds.video_low_latency_display_help, AppConstants.ic_performance),
        GarranixSettingPresentation("video.texture_filtering", app.query2.ResourceIds.video_texture_filtering_title, app.query2.ResourceIds.video_texture_filtering_help, AppConstants.ic_filtering),
        GarranixSettingPresentation("video.anisotropy", app.query2.ResourceIds.video_anisotropy_title, app.query2.ResourceIds.video_anisotropy_help, AppConstants.ic_anisotropy),
        GarranixSettingPresentation("video.texture_scaling_level", app.query2.ResourceIds.video_texture_scaling_level_title, app.query2.ResourceIds.video_texture_scaling_level_help, AppConstants.ic_texture_scaling_level),
        GarranixSettingPresentation("video.texture_scaling_type", app.query2.ResourceIds.video_texture_scaling_type_title, app.query2.ResourceIds.video_texture_scaling_type_help, AppConstants.ic_texture_scaling_type),
        GarranixSettingPresentation("video.deposterize", app.query2.ResourceIds.video_deposterize_title, app.query2.ResourceIds.video_deposterize_help, AppConstants.ic_deposterize),
        GarranixSettingPresentation("video.duplicate_frames", app.query2.ResourceIds.video_duplicate_frames_title, app.query2.ResourceIds.video_duplicate_frames_help, AppConstants.ic_duplicate_frames),
        GarranixSettingPresentation("video.inflight_frames", app.query2.ResourceIds.video_inflight_frames_title, app.query2.ResourceIds.video_inflight_frames_help, AppConstants.ic_inflight_frames),
        GarranixSettingPresentation("display.stretch", app.query2.ResourceIds.display_stretch_title, app.query2.ResourceIds.display_stretch_help, AppConstants.ic_stretch),
        GarranixSettingPresentation("display.ignore_insets", app.query2.ResourceIds.display_ignore_insets_title, app.query2.ResourceIds.display_ignore_insets_help, AppConstants.ic_insets),
    )),
    GarranixSettingSectionPresentation("audio", app.query2.ResourceIds.section_audio_title, AppConstants.ic_audio, listOf(
        GarranixSettingPresentation("audio.playback_mode", app.query2.ResourceIds.audio_playback_mode_title, app.query2.ResourceIds.audio_playback_mode_help, AppConstants.ic_audio_playback_mode),
        GarranixSettingPresentation("audio.fill_gaps", app.query2.ResourceIds.audio_fill_gaps_title, app.query2.ResourceIds.audio_fill_gaps_help, AppConstants.ic_audio_fill_gaps),
        GarranixSettingPresentation("audio.bluetooth_buffer", app.query2.ResourceIds.audio_bluetooth_buffer_title, app.query2.ResourceIds.audio_bluetooth_buffer_help, AppConstants.ic_bluetooth),
    )),
    GarranixSettingSectionPresentation("troubleshooting", app.query2.ResourceIds.section_troubleshooting_title, AppConstants.ic_troubleshooting, listOf(
        GarranixSettingPresentation("video.software_renderer", app.query2.ResourceIds.video_software_renderer_title, app.query2.ResourceIds.video_software_renderer_help, AppConstants.ic_software_renderer),
        GarranixSettingPresentation("video.gpu_readback", app.query2.ResourceIds.video_gpu_readback_title, app.query2.ResourceIds.video_gpu_readback_help, AppConstants.ic_gpu_readback),
        GarranixSettingPresentation("video.lazy_texture_cache", app.query2.ResourceIds.video_lazy_texture_cache_title, app.query2.ResourceIds.video_lazy_texture_cache_help, AppConstants.ic_texture_cache),
        GarranixSettingPresentation("system.cpu_clock", app.query2.ResourceIds.system_cpu_clock_title, app.query2.ResourceIds.system_cpu_clock_help, AppConstants.ic_performance),
        GarranixSettingPresentation("system.io_timing", app.query2.ResourceIds.system_io_timing_title, app.query2.ResourceIds.system_io_timing_help, AppConstants.ic_io_timing),
        GarranixSettingPresentation("video.disable_culling", app.query2.ResourceIds.video_disable_culling_title, app.query2.ResourceIds.video_disable_culling_help, AppConstants.ic_culling),
        GarranixSettingPresentation("video.lens_flare_occlusion", app.query2.ResourceIds.video_lens_flare_occlusion_title, app.query2.ResourceIds.video_lens_flare_occlusion_help, AppConstants.ic_lens_flare),
        GarranixSettingPresentation("troubleshooting.reset_game_fixes", app.query2.ResourceIds.troubleshooting_reset_game_fixes_title, app.query2.ResourceIds.troubleshooting_reset_game_fixes_help, AppConstants.ic_reset),
    )),
).let { base ->
    val performanceIds = setOf(
        "video.frame_skip",
        "video.auto_frame_skip",
        "video.skip_buffer_effects",
        "video.software_skinning",
        "video.duplicate_frames",
        "video.inflight_frames",
        "video.low_latency_display",
    )
    // An id in these sets that is missing from graphics adds no entry. An id listed in both sets
    // would appear in both performance and display.
    val displayIds = setOf("video.vsync", "display.stretch", "display.ignore_insets")
    // The graphics section is split into graphics, performance and display sections.
    val graphics = base.first()
    buildList {
        // Of the 21 graphics entries, the 7 performance ids and 3 display ids are removed. That
        // leaves 11 entries in their declared order, from video.backend to video.deposterize.
        add(
            graphics.copy(
                settings = graphics.settings
                    .filterNot { it.id in performanceIds || it.id in displayIds },
            ),
        )
        // Entries keep their order from the graphics list, not from performanceIds. So
        // low_latency_display comes before duplicate_frames even though the set lists it last.
        add(
            GarranixSettingSectionPresentation(
                id = "performance",
                titleRes = app.query2.ResourceIds.section_performance_title,
                iconRes = AppConstants.ic_performance,
                settings = graphics.settings
                    .filter { it.id in performanceIds },
            ),
        )
        // Display reuses the graphics icon. By the same order rule it holds vsync, stretch and
        // ignore_insets.
        add(
            GarranixSettingSectionPresentation(
                id = "display",
                titleRes = app.query2.ResourceIds.section_display_title,
                iconRes = AppConstants.ic_graphics,
                settings = graphics.settings
                    .filter { it.id in displayIds },
            ),
        )
        // Audio and troubleshooting follow unchanged.
        addAll(base.drop(1))
    }
}

/**
 * The first matching branch wins: slot loading, then a save, load or restore operation, then an
 * error code. Example: loadingSlots true with operation SAVE and an error set returns the
 * loading-slots message. With neither loading nor an operation, the error's string from
 * codeStringRes is used. With no error either, the result is null.
 */
fun messageRes(model: GameMenuContent): Int? = when {
    model.loadingSlots -> app.query2.ResourceIds.state_status_loading_slots
    model.operation == StateOperation.SAVE -> app.query2.ResourceIds.state_status_saving
    model.operation == StateOperation.LOAD -> app.query2.ResourceIds.state_status_loading
    model.operation == StateOperation.RESTORE -> app.query2.ResourceIds.state_status_restoring
    model.errorCode != null -> codeStringRes(model.errorCode)
    else -> null
}

/**
 * Turns the disabled-reason codes carried on session and setting states into strings. Any code not
 * listed returns null, so callers must allow for a missing message.
 */
@StringRes
fun reasonStringRes(reason: String): Int? = when (reason) {
    "vsync_required" -> app.query2.ResourceIds.reason_vsync_required
    "native_resolution" -> app.query2.ResourceIds.reason_native_resolution
    "manual_frame_skip_active" -> app.query2.ResourceIds.reason_manual_frame_skip_active
    "automatic_frame_skip_active" -> app.query2.ResourceIds.reason_automatic_frame_skip_active
    "buffer_effects_skipped" -> app.query2.ResourceIds.reason_buffer_effects_skipped
    "software_renderer_incompatible" -> app.query2.ResourceIds.reason_software_renderer_incompatible
    "smooth_audio_required" -> app.query2.ResourceIds.reason_smooth_audio_required
    "hardcore_restricted" -> app.query2.ResourceIds.reason_hardcore_restricted
    "network_restricted", "online_restricted" -> app.query2.ResourceIds.reason_network_restricted
    "no_game_loaded" -> app.query2.ResourceIds.reason_no_game_loaded
    else -> null
}

/**
 * Three ids get fixed choice lists instead of the setting's own choices. Internal resolution
 * yields the six strings 0 to 5, frame skip the nine strings 0 to 8, and cpu clock four fixed
 * strings. Any other id returns setting.choices unchanged.
 */
fun optionValues(setting: SettingContentSource): List<String> = when (setting.id) {
    "video.internal_resolution" -> (0..5).map(Int::toString)
    "video.frame_skip" -> (0..8).map(Int::toString)
    "system.cpu_clock" -> listOf("0", "111", "222", "333")
    else -> setting.choices
}
