package com.mellemex.uturn.app.mobile.feature.gamemenu

/**
 * What the PSP game menu lets the player do. While multiplayer is active the session is shared,
 * so nothing that rewinds, restarts or alters the running game is allowed.
 */
object GameMenuAccess {
    enum class GameMenuIntentClass {
        RESUME,
        TOUCH_CONTROLS,
        SAVE,
        LOAD,
        UNDO,
        RESTART,
        CHEATS,
    }

    fun isActionAllowed(multiplayerActive: Boolean, action: GameMenuIntentClass): Boolean =
        !multiplayerActive || action == GameMenuIntentClass.RESUME || action == GameMenuIntentClass.TOUCH_CONTROLS

    /** A setting that needs a restart counts as a restart. */
    fun isSettingAllowed(multiplayerActive: Boolean, id: String, restartRequired: Boolean): Boolean =
        !multiplayerActive || !restartRequired
}
