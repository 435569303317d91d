package poststartup

import android.app.Application
import process.ProcessUtils
import timber.log.Timber

/**
 * Last step of Application.onCreate in every process but the game process.
 */
object PostStartupTasks {
    fun run(application: Application) {
        Timber.i("Application started in process %s", ProcessUtils.currentProcessName(application))
    }
}
