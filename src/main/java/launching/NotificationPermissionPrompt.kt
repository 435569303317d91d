package launching

import android.app.Activity
import android.app.AlertDialog
import com.mellemex.uturn.app.R

/**
 * Explains why notifications are needed before the system permission dialog: [onAccept] goes on
 * to the system dialog, [onDismiss] runs when the user declines or closes the prompt.
 */
fun showNotificationPermissionPrompt(activity: Activity, onAccept: () -> Unit, onDismiss: () -> Unit) {
    var accepted = false
    AlertDialog.Builder(activity)
        .setTitle(R.string.notification_permission_title)
        .setMessage(R.string.notification_permission_message)
        .setPositiveButton(R.string.notification_permission_allow) { _, _ ->
            accepted = true
            onAccept()
        }
        .setNegativeButton(R.string.notification_permission_later, null)
        .setOnDismissListener { if (!accepted) onDismiss() }
        .show()
}
