package launch

import android.app.Activity
import android.app.AlertDialog
import app.launch2.TimeLockState
import app.query2.ResourceIds
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject

/** Tells the player a game is not released yet (or its release time can't be checked) instead of launching it. */
class RomEarlyAccessDialogPresenter @Inject constructor() {
    fun showTimeLock(activity: Activity, state: TimeLockState) {
        val releaseAt = when (state) {
            TimeLockState.Available -> return
            is TimeLockState.LockedFree -> state.releaseAtEpochMillis
            is TimeLockState.LockedGuest -> state.releaseAtEpochMillis
            is TimeLockState.VerificationRequired -> state.releaseAtEpochMillis
        }
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle(ResourceIds.release_date)
            .setMessage(releaseAt?.let { DateFormat.getDateTimeInstance().format(Date(it)) })
            .setPositiveButton(ResourceIds.rom_release_action_wait_more, null)
            .show()
    }
}
