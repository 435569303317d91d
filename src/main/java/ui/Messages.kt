package ui

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.mellemex.uturn.app.R

fun showToast(context: Context, @StringRes message: Int) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** Told after the user refuses the notification permission. */
fun showNotificationsDeniedMessage(activity: Activity) {
    Toast.makeText(activity, R.string.notifications_denied_message, Toast.LENGTH_LONG).show()
}
