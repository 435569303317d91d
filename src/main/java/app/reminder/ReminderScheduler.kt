package app.reminder

import android.content.Context
import androidx.work.WorkManager

/** The play reminder: its scheduled work, which the home screen cancels once notifications are refused. */
object ReminderScheduler {
    private const val WORK_NAME = "play_reminder"

    fun cancelReminder(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }
}
