package strings

import com.mellemex.uturn.app.R

/**
 * String ids the screens show, each the R.string of the same name in snake case.
 */
object Strings {
    @JvmField val advancedSettings: Int = R.string.advanced_settings
    @JvmField val audioSettings: Int = R.string.audio_settings
    @JvmField val cancel: Int = R.string.cancel
    @JvmField val changeDisc: Int = R.string.change_disc
    @JvmField val confirm: Int = R.string.confirm
    @JvmField val controllerSettings: Int = R.string.controller_settings
    @JvmField val controls: Int = R.string.controls
    @JvmField val currentDisc: Int = R.string.current_disc
    @JvmField val discNumber: Int = R.string.disc_number
    @JvmField val discUnavailable: Int = R.string.disc_unavailable
    @JvmField val errorDiscChangeFailed: Int = R.string.error_disc_change_failed
    @JvmField val errorDiscMissing: Int = R.string.error_disc_missing
    @JvmField val errorDiscNotAvailable: Int = R.string.error_disc_not_available
    @JvmField val errorNoDiscSession: Int = R.string.error_no_disc_session
    @JvmField val exitGame: Int = R.string.exit_game
    @JvmField val followingTitle: Int = R.string.following_title
    @JvmField val game_launch_failed: Int = R.string.game_launch_failed
    @JvmField val gameNotReady: Int = R.string.game_not_ready
    @JvmField val gameNotReadyHint: Int = R.string.game_not_ready_hint
    @JvmField val graphicsSettings: Int = R.string.graphics_settings
    @JvmField val help: Int = R.string.help
    @JvmField val loading: Int = R.string.loading
    @JvmField val loadState: Int = R.string.load_state
    @JvmField val loadStateDescription: Int = R.string.load_state_description
    @JvmField val menuTitle: Int = R.string.menu_title
    @JvmField val migration_failed: Int = R.string.migration_failed
    @JvmField val migration_in_progress: Int = R.string.migration_in_progress
    @JvmField val optimizationSettings: Int = R.string.optimization_settings
    @JvmField val remixActiveDescription: Int = R.string.remix_active_description
    @JvmField val remixActiveStatus: Int = R.string.remix_active_status
    @JvmField val remixInactive: Int = R.string.remix_inactive
    @JvmField val resetGame: Int = R.string.reset_game
    @JvmField val resetGameDescription: Int = R.string.reset_game_description
    @JvmField val resetSettings: Int = R.string.reset_settings
    @JvmField val resetSettingsDescription: Int = R.string.reset_settings_description
    @JvmField val resetSettingsMessage: Int = R.string.reset_settings_message
    @JvmField val resumeGame: Int = R.string.resume_game
    @JvmField val retroGameMenuGameplaySection: Int = R.string.retro_game_menu_gameplay_section
    @JvmField val retroGameMenuGeneralSection: Int = R.string.retro_game_menu_general_section
    @JvmField val retroGameMenuHint: Int = R.string.retro_game_menu_hint
    @JvmField val retroGameMenuSectionTitle: Int = R.string.retro_game_menu_section_title
    @JvmField val retroGameMenuUnsupported: Int = R.string.retro_game_menu_unsupported
    @JvmField val saveState: Int = R.string.save_state
    @JvmField val saveStateDescription: Int = R.string.save_state_description
    @JvmField val skinAuthorLabel: Int = R.string.skin_author_label
    @JvmField val skinDeactivate: Int = R.string.skin_deactivate
    @JvmField val skinDetailsTitle: Int = R.string.skin_details_title
    @JvmField val skinDownloading: Int = R.string.skin_downloading
    @JvmField val skinFeatured: Int = R.string.skin_featured
    @JvmField val skinPlatformLabel: Int = R.string.skin_platform_label
    @JvmField val skinRemove: Int = R.string.skin_remove
    @JvmField val skinSizeLabel: Int = R.string.skin_size_label
    @JvmField val skinVersionLabel: Int = R.string.skin_version_label
    @JvmField val systemSettings: Int = R.string.system_settings
}
