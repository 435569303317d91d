package basecontext

import android.content.Context
import app.context.AppContextHolder

/**
 * Runs from Application.attachBaseContext: publishes the base context process-wide before any
 * component starts.
 */
object BaseContextSetup {
    fun attach(base: Context) {
        AppContextHolder.setAppContext(base)
    }
}
