package resources

import com.mellemex.uturn.app.R

/** Layout resources read by plain (non-Compose) activities. */
object LayoutIds {
    val activityGameCrash = R.layout.activity_game_crash
}
