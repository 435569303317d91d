package postgame

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import app.launch.StoreLauncher
import com.mellemex.uturn.app.R

/** After a few finished games, asks once for a store rating. */
class PostGameTasks {
    fun onGameFinished(activity: Activity, enableRatings: Boolean) {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val played = prefs.getInt(KEY_GAMES_PLAYED, 0) + 1
        prefs.edit().putInt(KEY_GAMES_PLAYED, played).apply()
        if (!enableRatings || played < GAMES_BEFORE_RATING || prefs.getBoolean(KEY_RATING_ASKED, false)) return
        if (activity.isFinishing || activity.isDestroyed) return
        prefs.edit().putBoolean(KEY_RATING_ASKED, true).apply()
        AlertDialog.Builder(activity)
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_app_action) { _, _ -> StoreLauncher.launchAction(activity, "rate") }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private companion object {
        const val PREFS = "post_game_tasks"
        const val KEY_GAMES_PLAYED = "games_played"
        const val KEY_RATING_ASKED = "rating_asked"
        const val GAMES_BEFORE_RATING = 5
    }
}
