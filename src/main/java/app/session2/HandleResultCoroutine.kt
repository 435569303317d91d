package app.session2

import android.app.Activity
import app.launch2.TimeLockState

fun GameInteractor.handleResult(state: TimeLockState, launch: () -> Unit, activity: Activity) {
    // Any state other than Unlocked, including Locked, shows the time lock instead of launching.
    if (state is TimeLockState.Unlocked) launch() else earlyAccessPresenter.showTimeLock(activity, state)
}
