package app.common

import android.content.Context
import android.content.Intent
import android.provider.Settings

object ContextUtils {
    /** Opens the app's notification settings, where a refused notification permission can be granted. */
    fun openNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
