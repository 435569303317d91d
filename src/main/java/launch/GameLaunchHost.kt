package launch

import android.app.Activity

/** The screen games are launched from: its activity, and whether a game's UI is active on it. */
interface GameLaunchHost {
    val gameUiState: Boolean

    fun hostActivity(): Activity
}
