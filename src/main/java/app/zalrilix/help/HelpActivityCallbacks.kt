/*
 * Lifecycle listener that dismisses the help request without marking it seen when the activity it
 * was built with pauses; it ignores all other lifecycle events.
 */
package app.zalrilix.help

import android.app.Activity
import android.app.Application
import android.os.Bundle

class HelpActivityCallbacks(
    private val activity: Activity?,
    private val help: ZalriLixHelpController,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(paused: Activity) {
        // When the stored activity is null, this never matches, so pausing never dismisses.
        if (paused == activity) {
            help.dismiss(false)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
