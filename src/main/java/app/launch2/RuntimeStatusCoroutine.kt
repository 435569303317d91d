/*
 * Suspending wrapper that returns Ps2Runtime's runtime status for the given activity.
 */
package app.launch2

import android.app.Activity
import com.mellemex.uturn.ps2.Ps2Runtime
import com.mellemex.uturn.ps2.Ps2Runtime.RuntimeStatus as Ps2RuntimeStatus

internal suspend fun runtimeStatus(activity: Activity): Ps2RuntimeStatus =
    Ps2Runtime.runtimeStatus(activity)
