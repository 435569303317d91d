package icons

import com.mellemex.uturn.app.R

/** The drawables the music remix slides show. */
object Drawables {
    val remixPlaceholder: Int = R.drawable.cassette_cover_placeholder
    val remixActive: Int = R.drawable.ic_audio_playback_mode
    val remixInactive: Int = R.drawable.icon_play

    // Embedded PS2 menu (feature.gamemenu.renderEmbeddedMenu): row and tab icons.
    val menu: Int = R.drawable.ic_menu
    val resume: Int = R.drawable.ic_resume
    val save: Int = R.drawable.ic_save
    val load: Int = R.drawable.ic_load
    val disc: Int = R.drawable.ic_disc
    val controls: Int = R.drawable.ic_gamepad
    val resetSettings: Int = R.drawable.factory_reset_icon
    val reset: Int = R.drawable.ic_reset
    val help: Int = R.drawable.ic_help
    val exit: Int = R.drawable.ic_exit
    val error: Int = R.drawable.error_icon
    val optimization: Int = R.drawable.ic_performance
    val system: Int = R.drawable.ui_expand_to_cutout
    val graphics: Int = R.drawable.ic_graphics
    val audio: Int = R.drawable.ic_audio
    val controller: Int = R.drawable.ic_controller
    val advanced: Int = R.drawable.advanced_icon
}
