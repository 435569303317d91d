package platform

import android.app.Activity
import app.config.ConfigChangeInfo

/** Applies the configuration loadAppConfig produced to the activity's resources. */
@Suppress("DEPRECATION")
fun applyAppConfig(activity: Activity, config: ConfigChangeInfo) {
    if (!config.enabled) return
    activity.resources.updateConfiguration(config.configuration, activity.resources.displayMetrics)
}
