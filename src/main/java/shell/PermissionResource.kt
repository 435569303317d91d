package shell

import android.app.Activity
import android.content.Intent
import com.mellemex.uturn.app.mobile.feature.splash.BootActivity

/**
 * Guards the main screen's resources: the database and storage checks are made by the boot screen.
 * When the main screen is opened as the entry of a fresh task instead, the boot screen is started
 * with the same extras and the main screen finishes.
 */
class PermissionResource(private val activity: Activity) {

    fun ensure(): Boolean {
        if (activity.isTaskRoot && activity.intent?.action == Intent.ACTION_MAIN) {
            activity.startActivity(Intent(activity, BootActivity::class.java).putExtras(activity.intent))
            activity.finish()
            return false
        }
        return true
    }
}
