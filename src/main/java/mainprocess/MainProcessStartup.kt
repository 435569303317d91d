package mainprocess

import android.app.Application
import timber.log.Timber

/**
 * Main-process start: routes the app's Timber logging to logcat.
 */
object MainProcessStartup {
    fun run(application: Application) {
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
