/*
 * Runs the Ps2Runtime status query for the given activity on the default dispatcher, off the
 * caller's thread.
 */
package app.launch2

import android.app.Activity
import com.mellemex.uturn.ps2.Ps2Runtime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun RuntimeStatusCheck(activity: Activity) =
    withContext(Dispatchers.Default) {
        Ps2Runtime.runtimeStatus(activity)
    }
