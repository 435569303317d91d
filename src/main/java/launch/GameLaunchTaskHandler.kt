package launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import postgame.PostGameTasks

/** Work around a game session: noted when a game starts, finished when its activity returns. */
class GameLaunchTaskHandler(private val postGameTasks: PostGameTasks) {
    @Volatile
    private var sessionStarted = false

    fun onGameLaunch(context: Context) {
        sessionStarted = true
    }

    /** Only a session this process started counts; the result code does not matter. */
    suspend fun handleResult(enableRatings: Boolean, activity: Activity, resultCode: Int, data: Intent?) {
        if (!sessionStarted) return
        sessionStarted = false
        postGameTasks.onGameFinished(activity, enableRatings)
    }
}
